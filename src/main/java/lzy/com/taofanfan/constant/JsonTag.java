/*
 * Collects shared string names as static final literals: keys, a few Chinese messages shown to the
 * user, and a comma separator. In the shown code, ClipboardDialog uses SEARCH_KEY as an intent
 * extra name and LASTSEARCH as a stored-preference key. Several values repeat inside the class or
 * match RequestParam entries, so choosing one constant over another may not change the key that is
 * written.
 */
package lzy.com.taofanfan.constant;

public class JsonTag {
    /**
     * USERNAME, MOBILE, PAGENUM, PAGESIZE, ALIPAY_USERNAME, ALIPAY_ID, TITLE, ORDER, CONTENTTYPE,
     * SUBCONTENT, TYPE and PRODUCTID carry the same values as the like-named RequestParam
     * constants.
     */
    public static final String USERNAME = "userName";
    public static final String ALIPAY_USERNAME = "alipayUserName";
    public static final String ALIPAY_ID = "alipayId";
    public static final String TITLE = "title";
    public static final String CHANNELTYPE = "channelType";
    public static final String WEBVIEW_URL = "web_url";
    public static final String PICLIST = "piclist";
    public static final String OLDPRICE = "oldprice";
    public static final String DISCOUNT_PRICE = "discountprice";
    public static final String TOTALSALES = "totalsales";
    public static final String IMAGEPATH = "imagepath";
    public static final String CITY = "city";
    public static final String PRIVINCE = "province";
    public static final String MOBILE = "mobile";
    /**
     * CODE_FAIL through RESET_PASSWORD_FAIL are Chinese display messages rather than short
     * identifiers.
     */
    public static final String CODE_FAIL = "验证码发送失败，请稍后再试";
    public static final String CODE_SUCCESS = "验证码已发送，注意查收";
    public static final String RESET_PASSWORD = "重设密码成功";
    public static final String PHONE_ERROR = "手机格式不正确";
    public static final String RESET_PASSWORD_FAIL = "重设密码失败";
    /**
     * SPLIT is a single comma rather than a field name.
     */
    public static final String SPLIT = ",";
    public static final String PAGENUM = "pageNum";
    public static final String PAGESIZE = "pageSize";
    public static final String LOGINPIC = "logPic";
    public static final String TOKEN = "token";
    public static final String ROLENAME = "roleName";
    public static final String SHAREPIC = "sharepic";
    public static final String SHOWCOMMISON = "showcommison";
    public static final String ACOUNT = "acount";
    public static final String BCOUNT = "bcount";
    public static final String ROLEID = "roleId";
    public static final String CHANNELNAME = "channelName";
    public static final String CHANNELID = "channelId";
    public static final String RLEVELPIC = "rlevelPic";
    public static final String RLEVELNAME = "rlevelName";
    public static final String RELATIONID = "relationId";
    public static final String RLEVELID = "rlevelId";
    /**
     * CATEGORY_TITLE has the value typeName, not title; TITLE above is the constant whose value is
     * title.
     */
    public static final String CATEGORY_TITLE = "typeName";
    public static final String USERID = "userid";
    public static final String COUPONDISCOUNT = "couponDiscount";
    /**
     * CATEGORY_TYPE and TYPE further down share the value type, so entries written under either
     * name go to the same key and overwrite each other.
     */
    public static final String CATEGORY_TYPE = "type";
    public static final String GENDER = "gender";
    public static final String BEAN = "bean";
    public static final String PRICE = "price";
    public static final String COUPONLINK = "couponLink";
    public static final String BALANCE = "balance";
    public static final String ORDER = "order";
    public static final String COUPONPRICE = "couponprice";
    public static final String SHARECODE = "sharecode";
    public static final String LIST="list";
    public static final String CONTENTTYPE = "contentType";
    public static final String TYPE = "type";
    public static final String CATEGORY_HISTORY_TYPE = "category_history_type";
    public static final String SUBCONTENT = "subContent";
    public static final String OUTER_PRODUCTID = "outerproductId";
    public static final String PRODUCTID = "productId";
    public static final String VIDEO_ID = "videoId";
    public static final String FILTER = "filter";
    public static final String HOME_SELECT_HOT = "home_select_hot";
    public static final String HOME_SELECT_SHOPAD = "home_select_shopad";
    public static final String HOME_SELECT_CHANNEL = "home_select_channel";
    public static final String HOME_SELECT_THEME = "home_select_theme";
    public static final String HOME_LIST="home_list";
    public static final String HOME_SELECT_NOTICE = "home_select_notice";
    public static final String HOME_SELECT_BANNER = "home_select_banner";
    public static final String HOME_SELECT = "home_select";
    public static final String FROM = "from";
    public static final String TOTAL_PROFIT = "total_profit";
    /**
     * ClipboardDialog uses SEARCH_KEY as the intent extra name that carries the search text to
     * SearchIndexListActivity.
     */
    public static final String SEARCH_KEY = "search_key";
    /**
     * The value searchClip differs from the constant name; ClipboardDialog stores the clipboard
     * text under it when the user cancels.
     */
    public static final String LASTSEARCH="searchClip";
    public static final String OPENID = "openId";
    /**
     * SEARCH_HISTORY and LASTSEARCH have different values, so they name separate entries.
     */
    public static final String SEARCH_HISTORY = "search_history";
}
