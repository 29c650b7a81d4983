/*
 * Stand-in for the AMap map SDK's Marker (com.amap.api.maps.model). Its info window is the view
 * the map's InfoWindowAdapter gives, kept while it is shown.
 */
package com.amap.api.maps.model;

import android.view.View;

public class Marker {

    /**
     * Builds the info window of a marker; the map stand-in implements it.
     */
    public interface InfoWindowHost {
        View createInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;
    private Object object;
    private View infoWindow;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindow = host.createInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    public View getInfoWindow() {
        return infoWindow;
    }
}
