/*
 * Stand-in for the AMap map SDK's CameraUpdate (com.amap.api.maps): the camera position a move
 * leads to.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
