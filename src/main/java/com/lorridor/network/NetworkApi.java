/*
 * Maps integer request codes to endpoint paths and builds the full request URL for each code.
 * Every code is BASE_REQ_TYPE plus its own offset. The static block registers one relative path
 * per code in a SparseArray. getUrlByReqCode then joins that path to the debug or the release base
 * URL, depending on the debug flag at the time of the call. Host and page-address constants sit
 * alongside as plain public strings.
 */
package com.lorridor.network;

import android.util.SparseArray;

import com.lorridor.config.Config;

public class NetworkApi {

    public static final String DOMAIN = ".shopping-app.example";
    public static final String HOST = "api.shopping-app.example";
    public static final String AGREEMENT_URL = "http://www.shopping-app.example/h5/index/agreement";
    public static final String MINE_QA = "http://m.shopping-app.example/h5/index/qa";

    /**
     * Both base URLs end in a slash and no registered path starts with one, so plain concatenation
     * gives exactly one separator; new paths must keep that form.
     */
    public static final String DEBUG_BASE_URL = "http://admin.debug-app.example/api/";
    public static final String BASE_URL = "http://api.shopping-app.example/api/";
    /**
     * Offsets 1 through 46 are each used exactly once, so the codes run from 513 to 558 with no
     * gaps. Declaration order does not follow offset order (USER_CHANGE_PASSWORD is +6 yet sits
     * above +5), so find the highest offset in use, currently 46, before adding a new code.
     */
    public static final int BASE_REQ_TYPE = 512;

    /**
     * 513, registered below with the path 2/user/login.
     */
    public static final int USER_LOGIN = BASE_REQ_TYPE + 1;//登录
    public static final int USER_LOGOUT = BASE_REQ_TYPE + 2;//登出
    public static final int GET_CAPTCHA = BASE_REQ_TYPE + 3;//获取验证码
    public static final int REGISTER_DO_REGISTER = BASE_REQ_TYPE + 4;//注册
    public static final int USER_CHANGE_PASSWORD = BASE_REQ_TYPE + 6;//修改密码
    public static final int REGISTER_CHANGE_NICKNAME = BASE_REQ_TYPE + 5;//设置昵称
    public static final int INIT_REQ = BASE_REQ_TYPE + 9;
    public static final int RESET_PASSWORD = BASE_REQ_TYPE + 8;//重置密码
    public static final int THIRD_LOGIN_BIND = BASE_REQ_TYPE + 13;//第三方登录绑定
    public static final int STYLE_FAV_ADD = BASE_REQ_TYPE + 14;//收藏搭配
    public static final int STYLE_FAV_CANCEL = BASE_REQ_TYPE + 15;//取消收藏搭配
    public static final int SYNC_FAVORITE_LOCAL_ITEMS = BASE_REQ_TYPE + 10;//同步本地收藏商品
    public static final int GET_FAVORITE_LOCAL_ITEMS = BASE_REQ_TYPE + 7;//获取本地收藏商品
    public static final int SUGGESTION_FEED_BACK = BASE_REQ_TYPE + 11;//反馈建议
    public static final int SEARCH_HOT_KEY = BASE_REQ_TYPE + 12;//热搜
    public static final int BIND_MOBILE = BASE_REQ_TYPE + 16;//绑定手机
    public static final int CONFIRM_CHANGE = BASE_REQ_TYPE + 17;//确定修改绑定手机
    public static final int PING_NETWORK = BASE_REQ_TYPE + 19;//打开app的时候ping网络类型
    public static final int TAOBAO_AUTH = BASE_REQ_TYPE + 20;//判断淘宝是否授权
    public static final int BUY_CLICK = BASE_REQ_TYPE + 21;//点击购买接口
    public static final int TOPIC_FAV_ADD = BASE_REQ_TYPE + 22; //话题收藏
    public static final int TOPIC_FAV_CANCEL = BASE_REQ_TYPE + 23; //取消话题收藏
    public static final int FEED_FAV_ADD = BASE_REQ_TYPE + 30;//新版首页feed收藏
    public static final int FEED_FAV_CANCEL = BASE_REQ_TYPE + 31;//新版首页取消feed收藏
    public static final int FEED_FAV_SYNC = BASE_REQ_TYPE + 32;//新版首页同步feed收藏
    public static final int GET_MY_LOCAL_FAV_FEED_ITEMS = BASE_REQ_TYPE + 33;//新版首页获取本地feed收藏
    public static final int UPLOAD_REPORT = BASE_REQ_TYPE + 34;//上报数据
    public static final int COLLECT_PUSH = BASE_REQ_TYPE + 35;//上报cid
    public static final int LIKE_ADD = BASE_REQ_TYPE + 36;//喜欢feed
    public static final int LIKE_CANCEL = BASE_REQ_TYPE + 37;//取消喜欢feed
    public static final int LIKE_SYNC = BASE_REQ_TYPE + 38;//同步喜欢feed
    public static final int TOPIC_COMMENT_ADD = BASE_REQ_TYPE + 24;//留言
    public static final int TOPIC_COMMENT_DEL = BASE_REQ_TYPE + 25;//删除留言
    public static final int TOPIC_COMMENT_REPORT = BASE_REQ_TYPE + 26;//举报留言
    public static final int TOPIC_H5_REQ = BASE_REQ_TYPE + 18;//话题附加信息
    public static final int THEME_REPLY_DEL = BASE_REQ_TYPE + 27;//删除评论
    public static final int MEDIA_FOLLOW = BASE_REQ_TYPE + 28;//关注
    public static final int MEDIA_UNFOLLOW = BASE_REQ_TYPE + 29;//取消关注
    public static final int SEARCH_SUGGEST_KEY_WORDS = BASE_REQ_TYPE + 39;//搜索关键字提示
    public static final int USER_SET_DES = BASE_REQ_TYPE + 40;//设置个性签名
    public static final int ITEM_ACTIVITY_INDEX = BASE_REQ_TYPE + 41;//商品活动首页feed流
    public static final int ITEM_ACTIVITY_TAGS = BASE_REQ_TYPE + 42;//商品活动标签列表
    public static final int ITEM_ACTIVITY_SEARCH = BASE_REQ_TYPE + 43;//商品活动标签搜索
    public static final int COUPON_INDEX = BASE_REQ_TYPE + 44;//优惠券列表
    public static final int COUPON_ZDM = BASE_REQ_TYPE + 45;//优惠券转淘口令
    public static final int COUPON_HISTORY = BASE_REQ_TYPE + 46;//优惠卷历史
    /**
     * Keyed by the int request codes, so lookups avoid boxing. The static block fills it once
     * during class initialization, which finishes before getUrlByReqCode can run; after that it is
     * only read. SparseArray keeps its keys sorted and looks them up by binary search, so put
     * order does not matter.
     */
    private static SparseArray<String> urls = new SparseArray<>();
    static {
        // Each of the 46 codes above gets exactly one path here. INIT_REQ alone uses the 1/
        // prefix; all others use 2/. Putting the same code twice would keep only the later path.
        urls.put(USER_LOGIN, "2/user/login");
        urls.put(USER_LOGOUT, "2/user/logout");
        urls.put(GET_CAPTCHA, "2/user/getCaptcha");
        urls.put(REGISTER_DO_REGISTER, "2/user/register");
        urls.put(RESET_PASSWORD, "2/user/resetPassword");
        urls.put(REGISTER_CHANGE_NICKNAME, "2/user/changeName");
        urls.put(STYLE_FAV_CANCEL, "2/favorite/styleCancel");
        urls.put(STYLE_FAV_ADD, "2/favorite/styleAdd");
        urls.put(SYNC_FAVORITE_LOCAL_ITEMS, "2/favorite/sync");
        urls.put(USER_CHANGE_PASSWORD, "2/user/changePassword");
        urls.put(GET_FAVORITE_LOCAL_ITEMS, "2/favorite/local");
        urls.put(INIT_REQ, "1/init/index");
        urls.put(SUGGESTION_FEED_BACK, "2/user/feedback");
        urls.put(SEARCH_HOT_KEY, "2/search/hot");
        urls.put(THIRD_LOGIN_BIND, "2/user/bind");
        urls.put(BIND_MOBILE, "2/user/bindPhone");
        urls.put(CONFIRM_CHANGE, "2/user/confirmChangePhone");
        urls.put(PING_NETWORK, "2/collect/network");
        urls.put(TAOBAO_AUTH, "2/collect/tbAuth");
        urls.put(BUY_CLICK, "2/collect/buyClick");
        //话题收藏
        urls.put(TOPIC_FAV_ADD, "2/favorite/topicAdd");
        urls.put(TOPIC_FAV_CANCEL, "2/favorite/topicCancel");
        //评论
        urls.put(TOPIC_COMMENT_ADD, "2/comment/add");
        urls.put(TOPIC_COMMENT_DEL, "2/comment/delete");
        urls.put(TOPIC_COMMENT_REPORT, "2/comment/report");
        //评论上的信息获取
        urls.put(TOPIC_H5_REQ, "2/topic/extraInfo");
        //删除评论
        urls.put(THEME_REPLY_DEL, "2/theme/deleteReply");
        //关注 or 取消关注
        urls.put(MEDIA_FOLLOW, "2/media/follow");
        urls.put(MEDIA_UNFOLLOW, "2/media/unFollow");
        //新版首页feed收藏
        urls.put(FEED_FAV_ADD, "2/favorite/feedAdd");
        urls.put(FEED_FAV_CANCEL, "2/favorite/feedCancel");
        urls.put(FEED_FAV_SYNC, "2/favorite/feedSync");
        urls.put(GET_MY_LOCAL_FAV_FEED_ITEMS, "2/favorite/feedLocal");
        urls.put(UPLOAD_REPORT, "2/collect/report");
        urls.put(COLLECT_PUSH, "2/collect/push");
        //喜欢feed
        urls.put(LIKE_ADD, "2/like/feedAdd");
        urls.put(LIKE_CANCEL, "2/like/feedCancel");
        urls.put(LIKE_SYNC, "2/like/feedSync");
        //搜索联想关键字
        urls.put(SEARCH_SUGGEST_KEY_WORDS, "2/search/suggest");
        //设置个性签名
        urls.put(USER_SET_DES, "2/user/setDescribe");
        //商品活动首页feed流
        urls.put(ITEM_ACTIVITY_INDEX, "2/itemactivity/index");
        urls.put(ITEM_ACTIVITY_TAGS, "2/itemactivity/tags");
        urls.put(ITEM_ACTIVITY_SEARCH, "2/search/coupon");
        urls.put(COUPON_INDEX, "2/coupon/index");
        urls.put(COUPON_ZDM, "2/coupon/zdm");
        urls.put(COUPON_HISTORY, "2/history/coupon");

    }

    /**
     * Builds the absolute URL by appending the path registered for the code to a base URL chosen
     * on each call. With debug mode on, USER_LOGIN (513) yields DEBUG_BASE_URL followed by
     * 2/user/login; otherwise it yields BASE_URL followed by the same path. The code must be one
     * registered in the static block, since the lookup has no fallback path.
     */
    public static String getUrlByReqCode(int reqCode) {
        // The flag is read on every call rather than cached, so a change to debug mode applies
        // from the next URL built.
        if (Config.getInstance().isDebugMode()) {
            return DEBUG_BASE_URL + urls.get(reqCode);
        }
        return BASE_URL + urls.get(reqCode);
    }


}
