/*
 * Holds one stored locations row: its database id and its JSON text.
 */
package com.dorbefen.locationmanager.data;

public class LocationModel {
    public final long id;
    public final String json;

    public LocationModel(long id, String json) {
        this.id = id;
        this.json = json;
    }
}
