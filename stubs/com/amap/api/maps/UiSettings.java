/*
 * Stand-in for the AMap map SDK's UiSettings (com.amap.api.maps).
 */
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
