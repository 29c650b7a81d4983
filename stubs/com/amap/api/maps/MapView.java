/*
 * Stand-in for the AMap map SDK's MapView (com.amap.api.maps): an empty grey area holding one
 * AMap, which reports itself loaded once the view has been created.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        post(new Runnable() {
            @Override
            public void run() {
                if (map.mapLoadedListener != null) {
                    map.mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
