/*
 * Supplies the activity name stored with each location.
 */
package com.dorbefen.locationmanager.service;

public class ActivityRecognitionService {
    // Nothing here recognises an activity yet.
    public static String g() {
        return "unknown";
    }
}
