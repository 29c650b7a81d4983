/*
 * Resolves the current city name and its code from AppGlobals.location. A non-empty located city
 * wins over the city chosen on the map. The code comes from the first entry in the location's city
 * list whose name matches exactly, and is "" when none matches.
 */
package com.qihoo360.bang.util;

import android.text.TextUtils;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.entity.CityDetail;

import java.util.List;

public class CityUtils {

    //定位城市
    public static String getLocatedCity() {
        return AppGlobals.location.getLocationCity();
    }

    //定位为空时，显示地图查询城市
    public static String getCityName() {
        String selectCity = AppGlobals.location.getCity();
        return !TextUtils.isEmpty(getLocatedCity()) ? getLocatedCity() : selectCity;
    }

    public static String getCityCode() {
        String city = getCityName();
        List<CityDetail> cities = AppGlobals.location.getCityList();

        // The lookup is linear, and the comparison is case-sensitive with equals.
        for (int i=0, length=cities.size(); i<length; i++) {
            if (cities.get(i).getName().equals(city)) {
                return cities.get(i).getCode();
            }
        }
        return "";
    }
}
