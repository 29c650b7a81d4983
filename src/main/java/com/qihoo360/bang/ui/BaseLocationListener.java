/*
 * Handles each location fix: the coordinates are always copied into AppGlobals.location, the city
 * and district only when the fix carries a city, and the settings are saved after every non-null
 * fix.
 */
package com.qihoo360.bang.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.util.StringUtils;

/**
 * 定位监听基类：把定位结果记入AppGlobals.location并保存
 */
public class BaseLocationListener implements AMapLocationListener {

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        AppGlobals.location.setLatitude(location.getLatitude());
        AppGlobals.location.setLongitude(location.getLongitude());
        // A fix with an empty city keeps the previous city and district, so a coordinate-only
        // result does not blank them.
        if (!StringUtils.isEmpty(location.getCity())) {
            AppGlobals.location.setLocationCity(location.getCity());
            AppGlobals.location.setCity(location.getCity());
            AppGlobals.location.setDistrict(location.getDistrict());
        }
        AppGlobals.settings.save();
    }
}
