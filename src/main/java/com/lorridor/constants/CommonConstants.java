/*
 * Collects app-wide constants: request and result codes, share channel numbers, setting and action
 * names, length limits and timing values. All but ROOT_PATH and PICTURE_PATH are compile-time
 * constants that javac inlines into callers. Those two are computed by FileUtil from XsjApp's
 * context when the class initialises, so the first read of either needs that context to be ready.
 */
package com.lorridor.constants;

import com.lorridor.XsjApp;
import com.lorridor.utils.FileUtil;

/**
 * 通用常量
 */
public class CommonConstants {
    // 登录请求码
    public static final int LOGIN_REQ_CODE = 0x2015;
    /**
     * Login outcome codes, distinct from each other and from LOGIN_REQ_CODE.
     */
    public static final int LOGIN_RESULT_FAILURE = 0x2000;
    public static final int LOGIN_RESULT_SUCCESS = 0x2001;
    public static final int TIME_COUNT_DOWN  = 60;
    public static final int RETRY_COUNT      = 1;

    public static final String WEIXIN_APP_SECRET            = "YOUR_WEIXIN_APP_SECRET";
    public static final String WEIXIN_APP_ID                = "YOUR_WEIXIN_APP_ID";
    public static final String WEIBO_APP_KEY                = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL           = "https://api.weibo.com/oauth2/default.html";
    /**
     * Built by concatenation, so each piece except the last must end with a comma. Dropping one
     * would merge two scope names, for example statuses_to_me_readfollow_app_official_microblog.
     */
    public static final String WEIBO_SCOPE                  = "email,direct_messages_read,direct_messages_write,"
                                                                +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                                                +"follow_app_official_microblog," + "invitation_write";
    //分享相关
    public static final int SHARE_CHANNEL_USER_SELECT       = 0;
    /**
     * Share channels are numbered 0 to 6, with 0 meaning the user picks; each value must stay
     * unique so channels can be told apart.
     */
    public static final int SHARE_CHANNEL_QQ_FRIENDS        = 1;
    public static final int SHARE_CHANNEL_QQ_ZONE           = 2;
    public static final int SHARE_CHANNEL_WEIXIN_FRIENDS    = 3;
    public static final int SHARE_CHANNEL_WEIXIN_ZONE       = 4;
    public static final int SHARE_CHANNEL_CLIPBOARD         = 5;
    public static final int SHARE_CHANNEL_WEIBO             = 6;

    
    /**
     * Changing any of these string values stops them matching text already saved or sent under the
     * old value.
     */
    public static final String NIGHT_MODE                   = "night_mode";
    public static final String PUSH_TURN_ON                 = "push_setting";
    public static final String TAG                          = "tag";
    public static final String LOGIN_TYPE_WEIXIN            = "weixin";
    public static final String LOGIN_TYPE_QQ                = "qq";
    public static final String LOGIN_TYPE_WEIBO             = "weibo";
    public static final String SOURCE                       = "source";
    public static final String SOURCE_TMALL                 = "tmall";
    public static final String SOURCE_TAOBAO                = "taobao";
    public static final String SUCCESS                      = "success";
    public static final String FAILURE                      = "failure";
    /**
     * FAILURE and FAILED are two different strings, so a comparison must use the one the other
     * side actually sends.
     */
    public static final String FAILED                       = "failed";
    public static final String CANCEL                       = "cancel";
    public static final String TOPIC_URL                    = "topic";
    public static final String SIGN                         = "sign";
    public static final String MINE_SETTING_SAVE_DATA       = "save_data";
    public static final String ACTION_CHANGE_THEME          = "action_change_theme";

    public static final String PID = "YOUR_PID";
    public static final String BRAND_PID = "YOUR_BRAND_PID";
    // 升级相关
    public static final String UPGRADE_DOWNLOAD_ID = "upgrade_download_id";
    /**
     * Evaluated once, when the class initialises; a later change to the root path is not reflected
     * here.
     */
    public static final String ROOT_PATH = FileUtil.getRootPath(XsjApp.getContext());
    /**
     * Calls getRootPath a second time rather than reusing ROOT_PATH, then appends /pic.
     */
    public static final String PICTURE_PATH = FileUtil.getRootPath(XsjApp.getContext()) + "/pic";
    public static final String POST_IMAGE_URL = "post_image_url";// 发帖留下的图的路径

    //seek 相关
    public static final int SHOW_BACK_UP_COUNT = 2;
    public static final int SHOW_INDEX_COUNT = 3;
    /**
     * These flags are the string "1", not the int 1, so they must be compared as strings with
     * equals.
     */
    public static final String SEARCH_FROM_SINGLE = "1";
    public static final String REQ_CAPTCHA_FORCE = "1";
    public static final String REQ_CAPTCHA_TYPE_RESET = "reset";
    public static final String REQ_CAPTCHA_TYPE_REG = "reg";

    public static final int HAVE_SORT_BAR = 1;

    //register
    public static final String REGISTER_NEEDINFO = "1";

    //common style、topic、category substring
    public static final int CATEGORY_SPAN = 3;

    //push
    public static final String NOTIFY_ID = "notify_id";
    public static final String FROM_PUSH = "from_push";

    // push常量
    public static final int PUSH_SHOW_ACTION = 0x15F91;
    public static final int PUSH_CLICK_ACTION = 0x15F92;

    // 渠道相关
    public static final String CHANNEL_ID_METADATA_KEY = "XSJ_CHANNEL_ID";
    public static final String PID_METADATA_KEY = "PID";

    // 设置头像支持的FIle Code
    public static final int TO_SELECT_PHOTO = 0x3001;

    // sort 相关常量
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 0;

    // hong bao 相关常量
    public static final String SHOW_HONG_BAO_DAY = "show_hong_bao_day";

    // brand相关
    public static final String BRAND_RECS = "brand_recs";
    public static final String CHOSEN_FRAGMENT_LAST_TAG = "chosen_fragment_last_tag";

    // 个性装扮步骤倒数第二步提交信息的token
    public static final String XSJTOKEN = "YOUR_XSJ_TOKEN";
    public static final String PERSONALITY_SET_ACTION = "personality_set_action";
    public static final String BABY_INFO = "baby_info";

    public static final String SWITCH_INDEX_TAG = "switch_index_tag";
    public static final String LOAD_INDEX_DATA = "load_index_data";

    // message center 相关
    public static final String COMMENT_ADD_ACTION = "comment_add_action";
    /**
     * Action strings come in add and del pairs; each text must stay unique so a listener can tell
     * the events apart.
     */
    public static final String COMMENT_DEL_ACTION = "comment_del_action";
    public static final String STYLE_FAVORITE_ADD_ACTION = "style_favorite_add_action";
    public static final String STYLE_FAVORITE_DEL_ACTION = "style_favorite_del_action";
    public static final String TOPIC_FAVORITE_ADD_ACTION = "topic_favorite_add_action";
    public static final String TOPIC_FAVORITE_DEL_ACTION = "topic_favorite_del_action";
    public static final String TOPIC_LIKE_ADD_ACTION = "topic_like_add_action";
    public static final String TOPIC_LIKE_DEL_ACTION = "topic_like_del_action";
    public static final String FOLLOW_ACTION = "follow_action";
    public static final String UNFOLLOW_ACTION = "unfollow_action";
    public static final String FEED_FAV_DEL_ACTION = "feed_fav_del_action";
    public static final String USER_LOGIN_ACTION = "user_login_action";
    public static final String NEW_MESSAGE_ACTION = "new_message";
    public static final String INTO_MY_MESSAGE_ACTIVITY = "into_my_message_activity";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_CID = "item_cid";
    /**
     * Camel-case feedId, unlike the snake_case item_id and item_cid beside it.
     */
    public static final String FEED_ID = "feedId";
    public static final String SCROLL_TO_COMMENT = "scroll_to_comment";

    public static final String USER_AVATAR_CHANGE_ACTION = "user_avatar_change_action";
    public static final String CHANGE_NICK_NAME_ACTION = "change_nick_name_action";
    public static final String CHANGE_USER_DESC_ACTION = "change_user_desc_action";
    public static final int SEARCH_MAX_RECORD = 5;
    public static final int COUPON_TYPE_ITEM = 0;
    public static final int COUPON_TYPE_TOPIC = 1;
    /**
     * 1000 * 60 * 10 = 600000 ms, ten minutes. The product is worked out in int before widening to
     * long, so a value above Integer.MAX_VALUE (about 24.8 days in ms) needs a long literal such
     * as 1000L.
     */
    public static final long AUTO_REFRESH_TIME = 1000 * 60 * 10;// 十分钟
    public static final int LOG_THRESHOLD = 30;

    public static final String APP_TYPE = "android";
    public static final String APP_NAME = "brand";

    // 广播请求的action
    public static final String ON_TAB_INDEX_CLICK_ACTION = "on_tab_index_click_action";
    public static final String ON_TAB_CHOSEN_CLICK_ACTION = "on_tab_chosen_click_action";
    public static final String ON_TAB_BRAND_CLICK_ACTION = "on_tab_brand_click_action";
    public static final String CLOSE_FEED_KEYWORD_ACTIVITY = "close_feed_keyword_activity";

    public static final String BIND_MOBILE_SUCCESS = "bind_mobile_success";

    public static final int USER_DESC_MAX_LENGTH = 50;
    /**
     * Length limits: nickname 2 to 10, password at least 6, user description at most 50. Whether
     * the bounds are inclusive is decided where they are checked.
     */
    public static final int NICKNAME_MIN_LENGTH = 2;
    public static final int NICKNAME_MAX_LENGTH = 10;
    public static final int PWD_MIN_LENGTH = 6;

    /**
     * Distinct from MINE_SETTING_SAVE_DATA, whose text is save_data.
     */
    public static final String SAVE_MODE = "save_mode";
}
