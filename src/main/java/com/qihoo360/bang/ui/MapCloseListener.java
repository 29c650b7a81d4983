package com.qihoo360.bang.ui;

import android.view.View;

final class MapCloseListener implements View.OnClickListener {

    final MapMarkerActivity mapActivity;

    MapCloseListener(MapMarkerActivity activity) {
        this.mapActivity = activity;
    }

    /**
     * Closes the map screen without setting a result.
     */
    public void onClick(View v) {
        mapActivity.finish();
    }

}
