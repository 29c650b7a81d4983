/*
 * Stand-in for the AMap map SDK's BitmapDescriptor (com.amap.api.maps.model): the drawable an
 * icon is made from.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
