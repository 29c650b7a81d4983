/*
 * Builds GET URLs for the service endpoints by appending form-encoded query parameters to base
 * URLs from ServerUrls. Each builder reads the shared AppGlobals.location for the device id sent
 * as mid, and most also read coordinates from it, so that location must be set before any call.
 * Every URL ends with mid and from=app. The expert builders also send lat, lng and city_code, with
 * a leading tag, query or qid where one applies.
 */
package com.qihoo360.bang.fetch;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.ServerUrls;
import com.qihoo360.bang.util.CityUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlBuilder {

    /**
     * Encodes the pairs as UTF-8 form data in list order and adds "?" only when the result is
     * non-empty, so a null or empty list returns base unchanged. For example, [lat=1.5, query="a
     * b"] gives base?lat=1.5&query=a+b.
     */
    private static String appendQuery(String base, List<BasicNameValuePair> params) {
        StringBuilder builder = new StringBuilder(base);
        String query;
        if (params == null) {
            query = "";
        } else {
            query = URLEncodedUtils.format(params, "UTF-8");
        }
        if (query.length() != 0) {
            builder.append("?").append(query);
        }
        return builder.toString();
    }

    public static String buildNearbyUrl() {
        // Coordinates are written with Double.toString, so 1.5 becomes "1.5".
        double latitude = AppGlobals.location.getLatitude();
        double longitude = AppGlobals.location.getLongitude();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("lat", Double.toString(latitude)));
        params.add(new BasicNameValuePair("lng", Double.toString(longitude)));
        // Unlike the other expert builders, this one takes the city code from CityUtils instead of
        // a parameter.
        params.add(new BasicNameValuePair("city_code", CityUtils.getCityCode()));
        params.add(new BasicNameValuePair("mid", AppGlobals.location.getUniqueId()));
        params.add(new BasicNameValuePair("from", "app"));
        return appendQuery(ServerUrls.getIframeUrl(), params);
    }

    /**
     * Session and app URLs identify only the device and the source, with no location or city.
     */
    public static String buildSessionUrl() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("mid", AppGlobals.location.getUniqueId()));
        params.add(new BasicNameValuePair("from", "app"));
        return appendQuery(ServerUrls.getYuyueUrl(), params);
    }

    public static String buildAppUrl() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("mid", AppGlobals.location.getUniqueId()));
        params.add(new BasicNameValuePair("from", "app"));
        return appendQuery(ServerUrls.getMappUrl(), params);
    }

    /**
     * The caller passes the city code; ExpertListRequest supplies it from CityUtils.getCityCode.
     */
    public static String buildBangListUrl(String cityCode) {
        double latitude = AppGlobals.location.getLatitude();
        double longitude = AppGlobals.location.getLongitude();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("lat", Double.toString(latitude)));
        params.add(new BasicNameValuePair("lng", Double.toString(longitude)));
        params.add(new BasicNameValuePair("city_code", cityCode));
        params.add(new BasicNameValuePair("mid", AppGlobals.location.getUniqueId()));
        params.add(new BasicNameValuePair("from", "app"));
        return appendQuery(ServerUrls.getInterestExpertUrl(), params);
    }

    public static String buildTagUrl(int type, String cityCode) {
        double latitude = AppGlobals.location.getLatitude();
        double longitude = AppGlobals.location.getLongitude();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The int type is sent as the tag parameter, so 3 becomes tag=3.
        params.add(new BasicNameValuePair("tag", Integer.toString(type)));
        params.add(new BasicNameValuePair("lat", Double.toString(latitude)));
        params.add(new BasicNameValuePair("lng", Double.toString(longitude)));
        params.add(new BasicNameValuePair("city_code", cityCode));
        params.add(new BasicNameValuePair("mid", AppGlobals.location.getUniqueId()));
        params.add(new BasicNameValuePair("from", "app"));
        return appendQuery(ServerUrls.getExpertSearchUrl(), params);
    }

    public static String buildSearchUrl(String query, String cityCode) {
        double latitude = AppGlobals.location.getLatitude();
        double longitude = AppGlobals.location.getLongitude();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The raw query text goes first, and appendQuery encodes it.
        params.add(new BasicNameValuePair("query", query));
        params.add(new BasicNameValuePair("lat", Double.toString(latitude)));
        params.add(new BasicNameValuePair("lng", Double.toString(longitude)));
        params.add(new BasicNameValuePair("city_code", cityCode));
        params.add(new BasicNameValuePair("mid", AppGlobals.location.getUniqueId()));
        params.add(new BasicNameValuePair("from", "app"));
        return appendQuery(ServerUrls.getExpertPreSearchUrl(), params);
    }

    public static String buildExpertUrl(String expertId, String cityCode) {
        double latitude = AppGlobals.location.getLatitude();
        double longitude = AppGlobals.location.getLongitude();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The expert id is sent as qid, the same key ExpertListRequest reads ids from.
        params.add(new BasicNameValuePair("qid", expertId));
        params.add(new BasicNameValuePair("lat", Double.toString(latitude)));
        params.add(new BasicNameValuePair("lng", Double.toString(longitude)));
        params.add(new BasicNameValuePair("city_code", cityCode));
        params.add(new BasicNameValuePair("mid", AppGlobals.location.getUniqueId()));
        params.add(new BasicNameValuePair("from", "app"));
        return appendQuery(ServerUrls.getExpertDetailUrl(), params);
    }
}
