/*
 * Holds the app's in-memory device, build, location and UI-hint state. The constructor sets
 * defaults. init(Context) then fills the device fields from the telephony service, the build
 * constants and an asset file. getUniqueId and getPushToken therefore give meaningful results only
 * after init has run. AppSettings copies a subset of these fields to and from a properties file
 * through the AppGlobals.location instance. getDisplayCity resolves which city name the rest of
 * the app uses, preferring the user's choice over the stored city.
 */
package com.qihoo360.bang;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qihoo360.bang.entity.CityDetail;
import com.qihoo360.bang.util.AppInfoUtil;
import com.qihoo360.bang.util.CityUtils;
import com.qihoo360.bang.util.FileUtils;
import com.qihoo360.bang.util.Md5Utils;
import com.qihoo360.bang.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {
    public static final String CITY = "city";
    public static final String KEY_SELECT_CITY = "selectCity"; // 用户选择的城市
    public static final String KEY_DISTRICT = "district"; // 州/县
    public static final String KEY_LATITUDE = "lati";
    public static final String KEY_LONGITUDE = "longi";
    public static final String KEY_MODEL_NICK_NAME = "modelNickName";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_TOOL_POP_HINT_CLICKED = "isToolPopHintClicked";
    public static final String KEY_TOOL_INDICATOR_SHOWN = "isToolIndicatorShown";
    public static final String KEY_FIRST_LAUNCH = "isFirstLaunch";
    public static final String KEY_FLOATING_HIDE_CLICKED = "isFloatingHideClicked";
    public static final String KEY_FLOATING_SHOW_CLICKED = "isFloatingShowClicked";
    public static final String KEY_USER_EXP_CHECKED = "isUserExpChecked";
    public static final String KEY_IGNORE_UPDATE_VER_NAME = "ignoreUpdateVerName";
    public static final String KEY_FLOATING_WINDOW_HINT_CLICKED = "isFloatingWindowHintClicked";

    /**
     * Holds the application context once init runs and is null before that. getUniqueId passes it
     * to AppInfoUtil.getHardwareId.
     */
    private Context context = null;
    /**
     * Filled only by init from TelephonyManager.getDeviceId and null until then. It is one of the
     * two inputs to the derived unique id.
     */
    private String deviceId; // IMEI
    /**
     * Cached result of getUniqueId; setUniqueId overrides it, and any non-empty value set there is
     * returned as is.
     */
    private String uniqueId; // 唯一ID
    private int sdkVersion = 0;
    private String model = "";
    private String modelNickName = "";
    private Version version;
    private String manufacturer;
    /**
     * Has no default, unlike the other city fields, so getCity and getDisplayCity can return null
     * until setCity runs.
     */
    private String city;
    private String locationCity = ""; // 定位得到的城市
    private String selectCity = "";
    private String district = "";
    private String versionName;
    /**
     * Holds "0000" until init replaces it with the contents of channel_id.txt from assets.
     */
    private String channelId;
    private boolean toolPopHintClicked;
    private boolean toolIndicatorShown;
    private boolean floatingHideClicked;
    private boolean floatingShowClicked;
    private boolean userExpChecked;
    private String ignoreUpdateVerName;
    private List<CityDetail> cityList = new ArrayList<CityDetail>(); // 城市列表
    private double latitude, longitude;
    private boolean firstLaunch;
    /**
     * The getter hands out this live map, so callers add and update counts in it directly.
     */
    private Map<String, Integer> cityCounts;

    public AppConfig() {
        latitude = 0d;
        longitude = 0d;

        manufacturer = "";
        versionName = "";
        channelId = "0000";
        toolPopHintClicked = false;
        toolIndicatorShown = false;
        floatingHideClicked = false;
        floatingShowClicked = false;
        userExpChecked = false;
        ignoreUpdateVerName = "";
        // A new instance counts as a first launch until AppSettings.load copies the saved flag
        // over it.
        firstLaunch = true;
        cityCounts = new HashMap<String, Integer>();
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        // Computed lazily: when unset or empty, the id is the MD5 of deviceId concatenated with
        // the hardware id, then cached. If init has not run, Java string concatenation turns the
        // null deviceId into the text "null".
        if (uniqueId == null || uniqueId.equals("")) {
            uniqueId = Md5Utils.md5(this.deviceId + AppInfoUtil.getHardwareId(this.context));
        }
        return uniqueId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getModel() {
        return model;
    }

    public String getModelNickName() {
        return modelNickName;
    }

    public Version getVersion() {
        return version;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getCityCode() {
        // Delegates to CityUtils and does not read the city fields of this object.
        return CityUtils.getCityCode();
    }

    /**
     * 后台环境，只有"test"才连接测试服务器
     */
    public String getEnv() {
        // Returns the fixed value "online", so the "test" case in the doc comment is not selected
        // here.
        return "online";
    }

    public int getOsVersion() {
        // Same value as getSdkVersion; it is 0 before init.
        return sdkVersion;
    }

    public String getRomVersion() {
        return android.os.Build.DISPLAY;
    }

    /**
     * 推送连接使用的用户名
     */
    public String getPushToken() {
        // Shares getUniqueId, so the first call may trigger the lazy MD5 derivation.
        return getUniqueId();
    }

    /**
     * 用户选择的城市名称，优先于 getCity()
     */
    public String getSelectCity() {
        return selectCity;
    }

    public void setSelectCity(String city) {
        this.selectCity = city;
    }

    /**
     * 返回当前使用的城市（优先用户选取城市）
     */
    public String getDisplayCity() {
        String userCity = getSelectCity();
        String gradeCity = getCity();
        // Example: selectCity "Beijing" and city "Shanghai" gives "Beijing". With selectCity ""
        // the result is city, which may be null.
        if (!StringUtils.isEmpty(userCity)) {
            return userCity;
        } else {
            return gradeCity;
        }
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public boolean isToolPopHintClicked() {
        return toolPopHintClicked;
    }

    public boolean isFloatingHideClicked() {
        return floatingHideClicked;
    }

    public void setFloatingHideClicked(boolean floatingHideClicked) {
        this.floatingHideClicked = floatingHideClicked;
    }

    public boolean isFloatingShowClicked() {
        return floatingShowClicked;
    }

    public void setFloatingShowClicked(boolean floatingShowClicked) {
        this.floatingShowClicked = floatingShowClicked;
    }

    public void setToolPopHintClicked(boolean toolPopHintClicked) {
        this.toolPopHintClicked = toolPopHintClicked;
    }

    public boolean isToolIndicatorShown() {
        return toolIndicatorShown;
    }

    public void setToolIndicatorShown(boolean toolIndicatorShown) {
        this.toolIndicatorShown = toolIndicatorShown;
    }

    public boolean isUserExpChecked() {
        return userExpChecked;
    }

    public void setUserExpChecked(boolean userExpChecked) {
        this.userExpChecked = userExpChecked;
    }

    public Map<String, Integer> getCityCounts() {
        return this.cityCounts;
    }

    public void init(Context context) {
        // With a null context every device field keeps its constructor default, including
        // channelId "0000".
        if (context != null) {
            // The application context is stored rather than the caller's, so this long-lived
            // object does not keep a short-lived component such as an Activity.
            this.context = context.getApplicationContext();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Must run before the first getUniqueId call, since the derived id is cached once
            // computed.
            this.deviceId = tm.getDeviceId();

            this.sdkVersion = android.os.Build.VERSION.SDK_INT;
            this.model = android.os.Build.MODEL;
            this.manufacturer = android.os.Build.MANUFACTURER;
            // The version object is built from constants here, while versionName is read from the
            // installed package on the next line.
            this.version = new Version(1, 1, "120112-1944");
            this.versionName = AppInfoUtil.getVersionName(context);
            this.channelId = FileUtils.readAssetText(context, "channel_id.txt");
        }
    }

    public String getIgnoreUpdateVerName() {
        return ignoreUpdateVerName;
    }

    public void setIgnoreUpdateVerName(String ignoreUpdateVerName) {
        this.ignoreUpdateVerName = ignoreUpdateVerName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<CityDetail> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityDetail> cityList) {
        // Replaces the reference, so getCityList afterwards returns the caller's own list object.
        this.cityList = cityList;
    }
}
