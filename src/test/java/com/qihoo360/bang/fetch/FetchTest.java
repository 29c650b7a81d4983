/*
 * Checks three response parsers with no network or looper, each fed hand-built input and called
 * directly. The city-list loader turns a letter-keyed JSON map into a flat list. The error mapper
 * turns Volley error types into string resources. The expert-list request reads an errno/result
 * envelope.
 */
package com.qihoo360.bang.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.CityDetail;
import com.qihoo360.bang.entity.ExpertInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Test
    public void cityMapIsFlattenedInItsOrderWithEachCityStamped() {
        // The input holds S before B, and the expected list keeps that key order rather than
        // sorting. Each city also takes its map key as its order value, so the third city comes
        // back with order B and code 1.
        List<CityDetail> cities = new CityListLoader(RuntimeEnvironment.getApplication()).parseCities(
                "{\"S\":[{\"name\":\"上海\",\"code\":\"2\"},{\"name\":\"深圳\",\"code\":\"3\"}],"
                        + "\"B\":[{\"name\":\"北京\",\"code\":\"1\"}]}");
        assertEquals(3, cities.size());
        assertEquals("上海", cities.get(0).getName());
        assertEquals("S", cities.get(1).getOrder());
        assertEquals("北京", cities.get(2).getName());
        assertEquals("B", cities.get(2).getOrder());
        assertEquals("1", cities.get(2).getCode());
    }

    @Test
    public void volleyErrorsMapToTheirMessages() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.error_network_connection),
                ErrorMessages.errorMessage(context, new NoConnectionError()));
        assertEquals(context.getString(R.string.error_http_service),
                ErrorMessages.errorMessage(context, new ServerError()));
        assertEquals(context.getString(R.string.error_data_format),
                ErrorMessages.errorMessage(context, new ParseError()));
    }

    @Test
    public void expertAnswerIsReadAndAFailedOneIsAnError() {
        // Null constructor arguments are enough here because the test only calls
        // parseNetworkResponse on responses built by hand from bytes.
        ExpertListRequest request = new ExpertListRequest(null, null);
        String expert = "{\"qid\":\"e1\",\"user_img\":\"h\",\"mer_name\":\"王\",\"zj_tag\":\"屏\",\"auth\":1,"
                + "\"online_service\":1,\"physical_store\":2,\"visiting_service\":0,\"service_range\":\"r\","
                + "\"pj_level\":4.5,\"pj_nums\":7,\"distance\":2500}";
        // The wanted reading of the expert: a distance of 2500 in the JSON comes back as 2.5,
        // online_service 1 counts as present, and physical_store 2 counts as no real shop.
        Response<ArrayList<ExpertInfo>> ok = request.parseNetworkResponse(
                new NetworkResponse(("{\"errno\":0,\"result\":[" + expert + "]}").getBytes()));
        ExpertInfo info = ok.result.get(0);
        assertEquals("王", info.getName());
        assertTrue(info.hasOnlineService());
        assertFalse(info.hasRealShop());
        assertEquals(2.5, info.getDistance(), 1e-9);

        // A nonzero errno makes the whole response a failure, even though result is a valid empty
        // array.
        assertFalse(request.parseNetworkResponse(
                new NetworkResponse("{\"errno\":3,\"result\":[]}".getBytes())).isSuccess());
    }
}
