/*
 * Loads the city list endpoint and flattens its JSON into one list. The JSON is an object whose
 * keys each map to an array of cities, and every city records the key it came from through
 * setOrder.
 */
package com.qihoo360.bang.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.qihoo360.bang.ServerUrls;
import com.qihoo360.bang.entity.CityDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityListLoader extends UrlLoader<List<CityDetail>> {

    @Override
    protected List<CityDetail> parseResponse(String response) {
        return parseCities(response);
    }

    public CityListLoader(Context context) {
        super(context);
    }

    /**
     * For example, {"A":[x,y],"B":[z]} yields [x,y,z], with x and y tagged "A" and z tagged "B".
     * Groups follow the key order of the map Gson returns.
     */
    protected List<CityDetail> parseCities(String json) {
        List<CityDetail> cityDetails = new ArrayList<CityDetail>();
        Gson gson = new Gson();
        Type type = new CityMapToken().getType();
        // A JSON null body makes fromJson return null, so keySet then throws; UrlLoader and
        // ResponseHandler catch such exceptions.
        Map<String, List<CityDetail>> cityMap = gson.fromJson(json, type);
        Set<String> keySet = cityMap.keySet();
        List<CityDetail> orderCities;
        for (String key : keySet) {
            orderCities = cityMap.get(key);
            for (CityDetail detail : orderCities) {
                detail.setOrder(key);
            }
            cityDetails.addAll(orderCities);
        }
        return cityDetails;
    }

    @Override
    protected String getUrl() {
        return ServerUrls.getCityApiUrl();
    }
}
