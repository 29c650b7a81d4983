/*
 * Sends one usage-log request for a named action when run as an InfoProvider task, which
 * StatsReporter.logAction schedules. getInfo takes the app version and the DesCipher-encoded
 * device ID from AppGlobals.location and adds them with the action to a CommonParams set. It then
 * issues a GET to StatsReporter.LOG_URL through the shared logHttpClient.
 */
package com.qihoo360.bang.util;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.common.crypto.DesCipher;
import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.response.BaseResult;
import com.qihoo360.bang.response.CommonParams;

final class ActionLogTask implements InfoProvider {
    final String action;

    ActionLogTask(String action) {
        this.action = action;
    }

    @Override
    public BaseResult getInfo() {
        String imei = DesCipher.encode(AppGlobals.location.getDeviceId());
        String version = AppGlobals.location.getVersionName();

        CommonParams params = new CommonParams(false);
        params.put("action", action);
        params.put("ver", version);
        params.put("imei", imei);

        // Fire-and-forget log request; the task produces no result
        StatsReporter.logHttpClient.getWithParams(StatsReporter.LOG_URL, params);


        return null;
    }

    @Override
    public void setInfo(BaseResult info) {
    }
}
