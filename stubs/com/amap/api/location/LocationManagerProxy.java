/*
 * Stand-in for the AMap location SDK's LocationManagerProxy (com.amap.api.location). There is no
 * positioning here: the fix comes from the system property "amap.location", written as
 * "latitude,longitude,city,district", and is handed to each listener on the main thread every
 * minTime milliseconds until removeUpdates; the first comes at once, or minTime after the last fix
 * this proxy gave the listener. Without the property no fix comes.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> updates = new HashMap<AMapLocationListener, Runnable>();
    private final Map<AMapLocationListener, Long> lastFix = new HashMap<AMapLocationListener, Long>();

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
    }

    public void requestLocationUpdates(final String provider, final long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                AMapLocation fix = currentFix(provider);
                lastFix.put(listener, SystemClock.uptimeMillis());
                if (fix != null) {
                    listener.onLocationChanged(fix);
                }
                if (updates.get(listener) == this) {
                    handler.postDelayed(this, minTime);
                }
            }
        };
        updates.put(listener, update);
        Long last = lastFix.get(listener);
        handler.postDelayed(update, last == null ? 0 : Math.max(0, last + minTime - SystemClock.uptimeMillis()));
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable update = updates.remove(listener);
        if (update != null) {
            handler.removeCallbacks(update);
        }
    }

    public void destory() {
        for (Runnable update : updates.values()) {
            handler.removeCallbacks(update);
        }
        updates.clear();
    }

    static AMapLocation currentFix(String provider) {
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",", -1);
        AMapLocation fix = new AMapLocation(provider);
        fix.setLatitude(Double.parseDouble(parts[0].trim()));
        fix.setLongitude(Double.parseDouble(parts[1].trim()));
        fix.setCity(parts.length > 2 ? parts[2].trim() : null);
        fix.setDistrict(parts.length > 3 ? parts[3].trim() : null);
        return fix;
    }
}
