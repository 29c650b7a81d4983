/*
 * Stand-in for the AMap map SDK's MarkerOptions (com.amap.api.maps.model).
 */
package com.amap.api.maps.model;

/**
 * Setters store values in package fields and return this for chaining; Marker reads position and
 * title.
 */
public class MarkerOptions {
    BitmapDescriptor icon;
    String snippet;
    String title;
    float anchorU, anchorV;
    LatLng position;
    boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
