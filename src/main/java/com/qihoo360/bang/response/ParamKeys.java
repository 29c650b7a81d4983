package com.qihoo360.bang.response;

public class ParamKeys {
    /** base 返回参数 key： query */
    public static final String QUERY = "query";

    /** search 返回参数 key：search */
    public static final String SEARCH = "search";
    /** 返回参数 key：errCode */
    public static final String ERR_CODE = "errCode";
    /** 返回参数 key：msg */
    public static final String MSG = "msg";
    /** 返回参数 key：business */
    public static final String BUSINESS = "business";
    /** 返回参数 key：life */
    public static final String LIFE = "life";
    /** 返回参数 key：greetings */
    public static final String GREETINGS = "greetings";
    /** 返回参数 key：tools */
    public static final String TOOLS = "tools";
    /** 返回参数 key：toolID */
    public static final String TOOL_ID = "toolID";
    /** 返回参数 key：toolName */
    public static final String TOOL_NAME = "toolName";
    /** 返回参数 key：toolLink */
    public static final String TOOL_LINK = "toolLink";
    /** 返回参数 key：params */
    public static final String PARAMS = "params";
    /** 返回参数 key：toolDesc */
    public static final String TOOL_DESC = "toolDesc";
    /** 返回参数 key：htmlOneboxes */
    public static final String HTML_ONEBOXES = "htmlOneboxes";
    /** 返回参数 key：obType */
    public static final String OB_TYPE = "obType";
    /** 返回参数 key：shopName */
    public static final String SHOP_NAME = "shopName";
    /** 返回参数 key：mapLat */
    public static final String MAP_LAT = "mapLat";
    /** 返回参数 key：mapLon */
    public static final String MAP_LON = "mapLon";
    /** 返回参数 key：addrDetail */
    public static final String ADDR_DETAIL = "addrDetail";
    /** 返回参数 key：cate */
    public static final String CATE = "cate";
    /** 返回参数 key：fcate */
    public static final String FCATE = "fcate";
    /** 返回参数 key：scate */
    public static final String SCATE = "scate";
    /** 返回参数 key：district */
    public static final String DISTRICT = "district";
    /** 返回参数 key：shopdata */
    public static final String SHOP_DATA = "shopdata";
    /** 返回参数 key：addr */
    public static final String ADDR = "addr";
    /** 返回参数 key：city */
    public static final String CITY = "city";
    /** 返回参数 key：discuss */
    public static final String DISCUSS = "discuss";
    /** 返回参数 key：distance */
    public static final String DISTANCE = "distance";
    /** 返回参数 key：district */
    public static final String DISTRICT_NAME = "district";
    /** 返回参数 key：latitude */
    public static final String LATITUDE = "latitude";
    /** 返回参数 key：longtitude */
    public static final String LONGTITUDE = "longtitude";
    /** 返回参数 key：mainbusi */
    public static final String MAIN_BUSI = "mainbusi";
    /** 返回参数 key：mobile */
    public static final String MOBILE = "mobile";
    /** 返回参数 key：name */
    public static final String NAME = "name";
    /** 返回参数 key：rank */
    public static final String RANK = "rank";
    /** 返回参数 key：sale */
    public static final String SALE = "sale";
    /** 返回参数 key：shopid */
    public static final String SHOP_ID = "shopid";
    /** 返回参数 key：url */
    public static final String URL = "url";
    /** 返回参数 key：shopComData */
    public static final String SHOP_COM_DATA = "shopComData";
    /** 返回参数 key：distance */
    public static final String COMMODITY_DISTANCE = "distance";
    /** 返回参数 key：pname */
    public static final String PNAME = "pname";
    /** 返回参数 key：obName */
    public static final String OB_NAME = "obName";
    /** 返回参数 key：htmlSrc */
    public static final String HTML_SRC = "htmlSrc";
    /** 返回参数 key：urls */
    public static final String URLS = "urls";
    /** 返回参数 key：urlID */
    public static final String URL_ID = "urlID";
    /** 返回参数 key：urlName */
    public static final String URL_NAME = "urlName";
    /** 返回参数 key：urlLink */
    public static final String URL_LINK = "urlLink";
    /** 返回参数 key：urlDesc */
    public static final String URL_DESC = "urlDesc";
    /** 返回参数 key：ask */
    public static final String ASK = "ask";
    /** 返回参数 key：askHtmlSrc */
    public static final String ASK_HTML_SRC = "askHtmlSrc";
    /** 返回参数 key：searchHtmlSrc */
    public static final String SEARCH_HTML_SRC = "searchHtmlSrc";
    /** 返回参数 key：suggestions */
    public static final String SUGGESTIONS = "suggestions";
    /** 返回参数 key：link */
    public static final String LINK = "link";
    /** 返回参数 key：sType */
    public static final String S_TYPE = "sType";
    /** 返回参数 key：isTop */
    public static final String IS_TOP = "isTop";
    /** 返回参数 key：updateInfo */
    public static final String UPDATE_INFO = "updateInfo";
    /** 返回参数 key：isUpdated */
    public static final String IS_UPDATED = "isUpdated";
    /** 返回参数 key：isMustUpdate */
    public static final String IS_MUST_UPDATE = "isMustUpdate";
    /** 返回参数 key：versionName */
    public static final String VERSION_NAME = "versionName";
    /** 返回参数 key：newApkSize */
    public static final String NEW_APK_SIZE = "newApkSize";
    /** 返回参数 key：updateLogDes */
    public static final String UPDATE_LOG_DES = "updateLogDes";
    /** 返回参数 key：newApkUrl */
    public static final String NEW_APK_URL = "newApkUrl";
    /** 返回参数 key：constantsDTO */
    public static final String CONSTANTS_DTO = "constantsDTO";
    /** 返回参数 key：modelInfo */
    public static final String MODEL_INFO = "modelInfo";
    /** 返回参数 key：nickname */
    public static final String NICKNAME = "nickname";

    public static final String SHOP_DATA_LIST = "shop_data";
    public static final String SHOP_ID_KEY = "shopID";
    public static final String SHOP_NAME_LOWER = "shopname";
    public static final String MAP_LAT_KEY = "mapLat";
    public static final String MAP_LON_KEY = "mapLon";
    public static final String CATE_KEY = "cate";
    public static final String NAME_KEY = "name";
    public static final String URL_KEY = "url";
    public static final String SALES = "sales";
    public static final String SCORE = "score";
    public static final String TEL = "tel";
    public static final String RANK_KEY = "rank";

    public static final String ITEM = "item";
    public static final String DISPLAY = "display";
    public static final String QUERY_KEY = "query";

    public static final String PROMOTION = "promotion";
    public static final String URL_PROMO = "url";
    public static final String QUERY_PROMO = "query";

    public static final String CITIES = "cities";
    public static final String HOT_CITY = "hotCity";
    public static final String PINYIN_CITY = "pinyinCity";
    public static final String NAME_CITY = "name";
    public static final String CODE = "code";
    public static final String ORDER = "order";
}
