/*
 * Receives the city list from UrlLoader, both as a cached copy and as a fresh response. Either
 * copy replaces AppGlobals.location's city list, but only when it is non-empty. Errors are
 * ignored, so an empty or failed load keeps whatever list was set before.
 */
package com.qihoo360.bang.ui;

import com.android.volley.VolleyError;
import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.entity.CityDetail;
import com.qihoo360.bang.fetch.UrlLoader;

import java.util.List;

class CityListCallback implements UrlLoader.Callback<List<CityDetail>> {

    final MainActivity mainActivity;

    CityListCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onSuccess(List<CityDetail> response) {
        onCitiesLoaded(response);
    }

    @Override
    public void onError(VolleyError e) {
    }

    @Override
    public void onCache(List<CityDetail> response) {
        onCitiesCached(response);
    }

    public void onCitiesCached(List<CityDetail> cities) {
        // An empty list is skipped, so a blank cache never wipes out a list that is already
        // loaded.
        if (!cities.isEmpty()) {
            AppGlobals.location.setCityList(cities);
        }
    }

    public void onCitiesLoaded(List<CityDetail> cities) {
        if (!cities.isEmpty()) {
            AppGlobals.location.setCityList(cities);
        }
    }

}
