/*
 * Stand-in for the AMap map SDK's LocationSource (com.amap.api.maps): where the map's location
 * layer gets its fixes.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
