package com.qihoo360.bang.ui;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

final class MapCameraListener implements AMap.OnCameraChangeListener {

    final MapMarkerActivity mapActivity;

    MapCameraListener(MapMarkerActivity activity) {
        this.mapActivity = activity;
    }

    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The zoom is recorded on every camera change, not only when the change finishes, so
        // zoomLevel follows gestures as they happen.
        mapActivity.zoomLevel = cameraPosition.zoom;
    }
}
