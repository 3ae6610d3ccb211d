/*
 * Holds app-wide string constants as static final literals. Most are short identifiers such as
 * uuid, version or qn_url; one is a Chinese login prompt and one is a full web page address.
 */
package lzy.com.taofanfan.constant;

public class Constant {

    public static final String UUID = "uuid";

    public static final String VERSION = "version";

    public static final String LOGIN_MEG = "请先登陆";

    public static final String xieyi="http://www.shop-site.example/app/hide.html";


    /**
     * 推荐精选模块跳转到新闻详情的类型
     */
    public static final String NEWCLASSROOM_STRATEGY = "NewStrategy";
    /**
     * NEWCLASSROOM_FAQ is the second of the two type values described by the Javadoc above, beside
     * NEWCLASSROOM_STRATEGY.
     */
    public static final String NEWCLASSROOM_FAQ = "FAQ";

    /**
     * 微信id
     */
    public static final String WXID = "wxId";
    /**
     * qq
     */
    public static final String QQID = "qqId";

    public static final String TIP ="tip";

    /**
     * 图片拼接地址
     */
    public static final String QNURL = "qn_url";
    /**
     * tbk拼接地址
     */
    public static final String TBK_URL = "tbk_url";

    /**
     * 分享口令正则存放
     */
    public static final String TpwdPattern = "TpwdPattern";

    /**
     * 直播视频url
     */
    public static final String VIDEOURL = "video_url";

    public static final String ANDROIDUPURL ="AndroidUpUrl";

    public static final String ANDROIDUPMSG ="AndroidUpMsg";

    public static final String ISANDROIDUP ="isandroidup";

    public static final String ISSHARECODE ="isshareCode";

    /**
     * The constant is spelled IGONRE while its value is the word ignore, so code must refer to it
     * by this spelling.
     */
    public static final String IGONRE ="ignore";





}
