/*
 * Requests the expert list for the current city and location with a Volley GET, then builds
 * ExpertInfo objects from the JSON reply field by field. The URL is fixed when the request is
 * constructed, using CityUtils and UrlBuilder, so a change of location or city needs a new
 * request.
 */
package com.qihoo360.bang.fetch;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;
import com.qihoo360.bang.entity.ExpertInfo;
import com.qihoo360.bang.util.CityUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertListRequest extends JsonRequest<ArrayList<ExpertInfo>> {

    private static final String TAG = ExpertListRequest.class.getSimpleName();

    public ExpertListRequest(Response.Listener<ArrayList<ExpertInfo>> responseListener, Response.ErrorListener errorListener) {
        // buildUrl is evaluated as an argument to the superclass constructor, before the instance
        // exists, which is why it is static.
        super(Method.GET, buildUrl(), null, responseListener, errorListener);
    }

    private static String buildUrl() {
        String cityCode = CityUtils.getCityCode();
        return UrlBuilder.buildBangListUrl(cityCode);
    }

    @Override
    protected Response<ArrayList<ExpertInfo>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            ArrayList<ExpertInfo> experts = new ArrayList<ExpertInfo>();
            JSONObject root = new JSONObject(json);
            // errno must be present and equal to 0. Any other value is turned into an exception,
            // so the whole reply is reported as a ParseError.
            int code = root.getInt("errno");
            if (code != 0) {
                throw new Exception("server error");
            }
            JSONArray array = root.getJSONArray("result");
            ExpertInfo expertInfo = null;
            // Every field read with getString, getInt or getDouble is required. One missing or
            // mistyped field in any entry fails the whole list instead of skipping that entry.
            for (int i = 0; i < array.length(); i++) {
                expertInfo = new ExpertInfo();
                JSONObject expert = array.getJSONObject(i);
                expertInfo.setId(expert.getString("qid"));
                expertInfo.setHead(expert.getString("user_img"));
                expertInfo.setName(expert.getString("mer_name"));
                expertInfo.setExpertise(expert.getString("zj_tag"));
                expertInfo.setCertificateFlag(expert.getInt("auth"));
                // Each service flag is true only for exactly 1; 0, 2 or any other integer gives
                // false.
                if (expert.getInt("online_service") == 1) {
                    expertInfo.setHasOnlineService(true);
                } else {
                    expertInfo.setHasOnlineService(false);
                }
                if (expert.getInt("physical_store") == 1) {
                    expertInfo.setHasRealShop(true);
                } else {
                    expertInfo.setHasRealShop(false);
                }
                if (expert.getInt("visiting_service") == 1) {
                    expertInfo.setHasVisitingService(true);
                } else {
                    expertInfo.setHasVisitingService(false);
                }
                expertInfo.setDesc(expert.getString("service_range"));
                expertInfo.setScore(expert.getDouble("pj_level"));
                expertInfo.setCommentCount(expert.getInt("pj_nums"));
                // The server value is divided by 1000, so 2500 becomes 2.5. A missing distance
                // gives NaN, because optDouble returns NaN and NaN divided by 1000 stays NaN.
                expertInfo.setDistance(expert.optDouble("distance") / 1000);

                experts.add(expertInfo);
            }
            // A null cache entry keeps Volley from caching this response.
            return Response.success(experts, null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
