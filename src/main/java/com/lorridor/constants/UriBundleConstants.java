/*
 * Names of URI and bundle parameters. Keys match by exact text, so case matters: topicId and
 * topicid are different keys.
 */
package com.lorridor.constants;

public class UriBundleConstants {

    public static final String SEARCH_KEY = "q";
    public static final String SEARCH_FROM = "from";
    public static final String SEARCH_TOP_CATEGORY = "topCategory";

    // topicActivity的
    public static final String TOPIC_ID = "topicId";

    // 分享会用到
    public static final String SHARE_IMAGE= "shareImage";
    public static final String SHARE_DESC= "shareDesc";
    public static final String SHARE_TITLE= "shareTitle";

    // 拼团会用到的参数
    public static final String TUAN_ID = "tuanId";

    // 详情页中需要的参数
    public static final String SHOP_ID = "shopId";
    public static final String LINK = "link";
    /**
     * Same constant name as CommonConstants.ITEM_ID but with the text itemId, not item_id, so the
     * import decides which key is used.
     */
    public static final String ITEM_ID = "itemId";
    public static final String OUTITEMID = "outItemId";

    // 用来区分是小视还是 文章
    public static final String MEDIA_ID = "mediaId";
    /**
     * Likewise, pid here differs from CommonConstants.PID, while SOURCE has the same text, source,
     * in both classes.
     */
    public static final String PID = "pid";
    public static final String OBJ_ID = "objId";
    public static final String SOURCE = "source";
    
    public static final String IS_SHOW_TAOBAO_APP = "isST";// 是否展示淘宝客状态

    public static final String IS_TK = "isTK";// 是否在淘宝内部打开H5
    public static final String NB_HIDE = "nbHide";// 是否隐藏title
    /**
     * qr_link and load_head_data_time below are snake_case, unlike the camelCase names around
     * them.
     */
    public static final String QR_LINK = "qr_link";// Qr code

    //前csstyle 模块
    // 接收传过来是否隐藏分享功能
    public static final String IS_SHARE_HIDDEN = "isShareHidden";
    public static final String CATEGORY_ID = "cId";
    public static final String STYLE_ID = "styleId";
    public static final String TYPE = "type";
    
    public static final String TAG = "tag";

    public static final String TB_AUTH_FIRST = "tbAuthFirst";
    
    //前个人中心用到的参数
    public static final String TITLE = "title";
    public static final String WEB_URL = "url";
    public static final String BANNER_ID = "bannerId";// 轮播图的ID
    public static final String LOAD_HEAD_DATA_TIME = "load_head_data_time";
    
    public static final String WP = "wp";

}
