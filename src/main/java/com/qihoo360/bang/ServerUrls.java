/*
 * Holds the server addresses the app calls and hands them out through static getters. The first
 * getter call builds the online environment's config with buildConfig and caches it in the public
 * static currentConfig, and later calls reuse that object. Assigning currentConfig directly, for
 * example to buildConfig(Environment.DEV_PHONE_ASK_HELPTON_COM), redirects every later getter
 * call. getEnvironmentNames lists the enum constants by name.
 */
package com.qihoo360.bang;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理后台url。
 */
public class ServerUrls {

    private final static boolean DEBUG = false;
    /**
     * 当前环境
     */
    public static Environment currentEnvironment = null;
    /**
     * Shared by every getter and handed out without copying, so writes to its public fields show
     * up in later getter results.
     */
    public static UrlConfig currentConfig = null;

    /**
     * Builds a config only when none is cached, and then always picks the online environment; a
     * config assigned from outside is kept as is.
     */
    private static void ensureConfigLoaded() {
        if (currentConfig == null) {
            currentEnvironment = Environment.ONLINE_PHONE_ASK_HELPTON_COM;
            currentConfig = buildConfig(currentEnvironment);
        }
    }

    /**
     * 生成当前所需要使用的UrlConfig
     */
    public static UrlConfig buildConfig(Environment env) {
        // A new UrlConfig on each call, so a config a caller already holds is not changed by later
        // builds.
        UrlConfig config = new UrlConfig();
        // A null env throws NullPointerException here, as any Java switch on a null enum does.
        switch (env) {
            case ONLINE_PHONE_ASK_HELPTON_COM:
                // 若要增加url需要在UrlConfig添加相应字段和getxxxUrl()的方法
                config.nearbyShopUrl = "http://app-api.example/phone/get_nearby_shop.php";
                config.tcbOneBoxUrl = "http://app-api.example/phone/get_tcbonebox.php";
                config.navUrl = "http://app-api.example/tcb_app/get_nav.php";
                config.selectUrl = "http://app-api.example/tcb_app/select.php";
                config.cityListUrl = "http://app-api.example/tcb_app/get_city_list.php";
                config.homeUrl = "http://app-api.example/tcb_app/get_home.php";
                config.solutionUrl = "http://app-pages.example/sns/mobile_tcb_solution.html";
                config.bangServiceJsUrl = "http://mobile-web.example/"
                        + "resource/other/app/static/js/bang_service.js";
                // iframeUrl and yuyueUrl end with a slash while mappUrl does not, so code that
                // appends paths must allow for that difference.
                config.iframeUrl = "http://mobile-web.example/" + "mapp/iframe/";
                config.interestExpertUrl = "http://mobile-web.example/"
                        + "expert/aj_interest_zj";
                config.expertSearchUrl = "http://mobile-web.example/" + "expert/search";
                config.expertPreSearchUrl = "http://mobile-web.example/" + "expert/pre_search";
                config.yuyueUrl = "http://mobile-web.example/" + "yuyue/";
                config.mappUrl = "http://mobile-web.example/" + "mapp";
                config.cityApiUrl = "http://web-api.example/apionebox/getcity/";
                config.sendCodeUrl = "http://app-sms.example/send_mobile_code.php";
                config.verifyCodeUrl = "http://app-sms.example/send_mobile_verify.php";
                config.expertDetailUrl = "http://mobile-web.example/" + "expert/detail";
                break;
            // The development case assigns exactly the same addresses as the online case, so
            // switching between them leaves every URL unchanged.
            case DEV_PHONE_ASK_HELPTON_COM:
                config.nearbyShopUrl = "http://app-api.example/phone/get_nearby_shop.php";
                config.tcbOneBoxUrl = "http://app-api.example/phone/get_tcbonebox.php";
                config.navUrl = "http://app-api.example/tcb_app/get_nav.php";
                config.selectUrl = "http://app-api.example/tcb_app/select.php";
                config.cityListUrl = "http://app-api.example/tcb_app/get_city_list.php";
                config.homeUrl = "http://app-api.example/tcb_app/get_home.php";
                config.solutionUrl = "http://app-pages.example/sns/mobile_tcb_solution.html";
                config.bangServiceJsUrl = "http://mobile-web.example/"
                        + "resource/other/app/static/js/bang_service.js";
                config.iframeUrl = "http://mobile-web.example/" + "mapp/iframe/";
                config.interestExpertUrl = "http://mobile-web.example/"
                        + "expert/aj_interest_zj";
                config.expertSearchUrl = "http://mobile-web.example/" + "expert/search";
                config.expertPreSearchUrl = "http://mobile-web.example/" + "expert/pre_search";
                config.yuyueUrl = "http://mobile-web.example/" + "yuyue/";
                config.mappUrl = "http://mobile-web.example/" + "mapp";
                config.cityApiUrl = "http://web-api.example/apionebox/getcity/";
                config.sendCodeUrl = "http://app-sms.example/send_mobile_code.php";
                config.verifyCodeUrl = "http://app-sms.example/send_mobile_verify.php";
                config.expertDetailUrl = "http://mobile-web.example/" + "expert/detail";
                break;
            // Not reached with the two current constants; a new constant without its own case
            // would get a config whose fields are all null.
            default:
                break;
        }
        return config;
    }

    /**
     * 返回所有环境名称。
     */
    public static List<String> getEnvironmentNames() {
        // Follows Environment.values(), so names come in declaration order, online first; each
        // call returns a new list.
        List<String> list = new ArrayList<String>();
        for (Environment env : Environment.values()) {
            list.add(env.name());
        }
        return list;
    }

    /**
     * Every getter has the same pattern: load the config if needed, then return one field, which
     * is null when the chosen environment did not set it.
     */
    public static String getNearbyShopUrl() {
        ensureConfigLoaded();
        return currentConfig.nearbyShopUrl;
    }

    public static String getNavUrl() {
        ensureConfigLoaded();
        return currentConfig.navUrl;
    }

    public static String getTcbOneBoxUrl() {
        ensureConfigLoaded();
        return currentConfig.tcbOneBoxUrl;
    }

    public static String getSelectUrl() {
        ensureConfigLoaded();
        return currentConfig.selectUrl;
    }

    public static String getCityListUrl() {
        ensureConfigLoaded();
        return currentConfig.cityListUrl;
    }

    public static String getHomeUrl() {
        ensureConfigLoaded();
        return currentConfig.homeUrl;
    }

    /**
     * 返回解决方案页面url。
     */
    public static String getSolutionUrl() {
        ensureConfigLoaded();
        return currentConfig.solutionUrl;
    }

    public static String getBangServiceJsUrl() {
        ensureConfigLoaded();
        return currentConfig.bangServiceJsUrl;
    }

    /**
     * 获得iframeUrl
     */
    public static String getIframeUrl() {
        ensureConfigLoaded();
        return currentConfig.iframeUrl;
    }

    public static String getInterestExpertUrl() {
        ensureConfigLoaded();
        return currentConfig.interestExpertUrl;
    }

    public static String getExpertSearchUrl() {
        ensureConfigLoaded();
        return currentConfig.expertSearchUrl;
    }

    /**
     * 获得预约页面
     */
    public static String getYuyueUrl() {
        ensureConfigLoaded();
        return currentConfig.yuyueUrl;
    }

    /**
     * 获得mapp主URL
     */
    public static String getMappUrl() {
        ensureConfigLoaded();
        return currentConfig.mappUrl;
    }

    public static String getExpertPreSearchUrl() {
        ensureConfigLoaded();
        return currentConfig.expertPreSearchUrl;
    }

    public static String getCityApiUrl() {
        ensureConfigLoaded();
        return currentConfig.cityApiUrl;
    }

    public static String getSendCodeUrl() {
        ensureConfigLoaded();
        return currentConfig.sendCodeUrl;
    }

    public static String getVerifyCodeUrl() {
        ensureConfigLoaded();
        return currentConfig.verifyCodeUrl;
    }

    public static String getExpertDetailUrl() {
        ensureConfigLoaded();
        return currentConfig.expertDetailUrl;
    }

    /**
     * Url配置容器
     */
    public static class UrlConfig {
        /**
         * Fields start null and are filled only by buildConfig; each one has a matching static
         * getter in the outer class.
         */
        public String nearbyShopUrl;
        public String tcbOneBoxUrl;
        public String selectUrl;
        public String navUrl;
        public String cityListUrl;
        public String homeUrl;
        public String solutionUrl;
        public String bangServiceJsUrl;
        public String iframeUrl;
        public String interestExpertUrl;
        public String expertSearchUrl;
        public String yuyueUrl;
        public String mappUrl;
        public String expertPreSearchUrl;
        public String cityApiUrl;
        public String sendCodeUrl;
        public String verifyCodeUrl;
        public String expertDetailUrl;
    }

    /**
     * 环境枚举定义
     */
    public enum Environment {
        /**
         * The first constant is the one ensureConfigLoaded uses by default, and the order also
         * sets the order of getEnvironmentNames.
         */
        ONLINE_PHONE_ASK_HELPTON_COM, DEV_PHONE_ASK_HELPTON_COM,
    }
}
