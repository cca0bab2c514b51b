// Stand-in for the licence check: validating a licence is the licence server's work, which can't be had here, so this always refuses.
package com.dorbefen.locationmanager.b;

import android.content.Context;

public class a_2 {
    public static a_2 a() {
        return new a_2();
    }

    public boolean a(Context context) {
        return false;
    }
}
