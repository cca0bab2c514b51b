/*
 * Supplies FlnxiHnn, which returns the string it is given unchanged.
 */
package com.dorbefen.tslocationmanager;

public class Application {
    // The hidden strings stay hidden.
    public static String FlnxiHnn(String s) {
        return s;
    }
}
