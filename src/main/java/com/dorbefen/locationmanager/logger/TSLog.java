/*
 * Provides a shared slf4j logger and helpers that build boxed log text. For example,
 * header("Enter") yields a newline, then "+-- Enter", then a newline, and each boxRow adds a "| "
 * row under it.
 */
package com.dorbefen.locationmanager.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TSLog {
    public static final Logger logger = LoggerFactory.getLogger("TSLocationManager");

    public static String header(String title) {
        return "\n+-- " + title + "\n";
    }

    public static String boxRow(String row) {
        return "| " + row + "\n";
    }

    public static String warn(String message) {
        return "WARNING: " + message;
    }

    public static String error(String message) {
        return "ERROR: " + message;
    }
}
