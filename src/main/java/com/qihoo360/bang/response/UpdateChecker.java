/*
 * Asks the update service whether a newer build exists and fills the caller's UpdateInfo from the
 * reply. App and device details go into CommonParams under numbered keys, several of them passed
 * through DesCipher.encode first. The env value is both sent and used to pick the test or release
 * address. After a successful post, UpdateParsers.UPDATE_INFO_READER reads the business object,
 * and the result is returned so the caller can check its code.
 */
package com.qihoo360.bang.response;

import android.util.Log;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.common.crypto.DesCipher;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.util.AppInfoUtil;

public class UpdateChecker extends ApiClient {

    private static final boolean DEBUG = false;
    private static final String TAG = UpdateChecker.class.getSimpleName();

    private static final String RELEASE_UPDATE_URL = "http://update.example:443/tcbapp/update/update.php";
    private static final String TEST_UPDATE_URL = "http://10.108.79.44/tcbapp/update/update.php";

    public BaseResult checkUpdate(UpdateInfo updateInfo, int type) {
        BaseResult baseResult;
        // A null target returns the shared parameterError preset (code 1002) without any request.
        // That instance is shared, so callers must not modify it.
        if (updateInfo == null) {
            baseResult = BaseResult.parameterError;
        } else {
            CommonParams params = new CommonParams(false);
            // Version code and version name are sent as plain values, while the device fields
            // below are passed through DesCipher.encode.
            params.writeInt("0001", AppInfoUtil.getVersionCode(AppGlobals.location.getContext()));

            params.writeString("0007", AppInfoUtil.getVersionName(AppGlobals.location.getContext()));

            params.writeString("0000", DesCipher.encode(String.valueOf(AppGlobals.location.getOsVersion())));
            params.writeString("0003", DesCipher.encode(AppGlobals.location.getModel()));
            params.writeString("0006", DesCipher.encode(AppGlobals.location.getManufacturer()));
            params.writeInt("0008", type);
            params.writeString("0010", DesCipher.encode(AppGlobals.location.getDeviceId()));
            params.writeString("0011", DesCipher.encode(AppInfoUtil.getSubscriberId(AppGlobals.location.getContext())));
            params.writeString("0012", DesCipher.encode(AppInfoUtil.getMacAddress(AppGlobals.location.getContext())));

            params.writeString("0013", AppGlobals.location.getEnv());

            // Only the exact text "test" selects the test host, and any other env goes to release.
            // A null env would throw here.
            if (AppGlobals.location.getEnv().equals("test")) {
                baseResult = post(params, TEST_UPDATE_URL);
            } else {
                baseResult = post(params, RELEASE_UPDATE_URL);
            }
            // On failure updateInfo is left untouched, so its fields mean nothing unless
            // isSuccess() is true.
            if (baseResult.isSuccess()) {
                baseResult.read(updateInfo, UpdateParsers.UPDATE_INFO_READER);
            }
        }
        return baseResult;
    }

    /**
     * A debug helper that logs each UpdateInfo field; it does nothing for null.
     */
    void logUpdateInfo(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            Log.d(TAG, "updateInfo.isUpdated(): " + updateInfo.isUpdated());
            Log.d(TAG, "updateInfo.isMustUpdated(): " + updateInfo.isMustUpdated());
            Log.d(TAG, "updateInfo.getVersionName(): " + updateInfo.getVersionName());
            Log.d(TAG, "updateInfo.getUpdateLogDes(): " + updateInfo.getUpdateLogDes());
            Log.d(TAG, "updateInfo.getNewApkSize(): " + updateInfo.getNewApkSize());
            Log.d(TAG, "updateInfo.getNewApkUrl(): " + updateInfo.getNewApkUrl());
        }
    }
}
