/*
 * Turns user actions in the app into analytics events. Each public static method builds either a
 * key/value map or a single label string and reports it under a fixed event id. Most methods send
 * the same id and payload to both Umeng's MobclickAgent and XsjStatHelper. Private builders shape
 * the shared payloads from WallItem, DetailItemInfo, CategoryItem and SortBar beans, so related
 * events carry the same keys. The class has no fields and keeps no state, so calls may come in any
 * order; the only guards are the null or empty checks some methods make before reading their
 * arguments.
 */
package com.lorridor.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.CategoryItem;
import com.lorridor.bean.DetailItemInfo;
import com.lorridor.bean.SortBar;
import com.lorridor.bean.StyleItem;
import com.lorridor.bean.StyleListItem;
import com.lorridor.bean.TopicGoodsItem;
import com.lorridor.bean.TopicItem;
import com.lorridor.bean.WallItem;
import com.lorridor.network.NetworkUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;

import java.util.LinkedHashMap;

/**
 * Every method takes the Context it forwards to the reporters and keeps no reference to it.
 * Payload maps are LinkedHashMaps, so their keys iterate in insertion order rather than hash
 * order.
 */
public class StatisticsUtils {

    /**
     * Reports an upvote with the id under item_id. The cancel method below uses the same single
     * key, so the pair differ only by event id.
     */
    public static void addTopicUpvotedAddEvent(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", id);
        MobclickAgent.onEvent(context, "topic_upvoted_add", events);
        XsjStatHelper.onEvent(context, "topic_upvoted_add", events);
    }

    /**
     * Mirror of the add method: same item_id key, different event id string.
     */
    public static void addTopicUpvotedCancelEvent(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", id);
        MobclickAgent.onEvent(context, "topic_upvoted_cannel", events);
        XsjStatHelper.onEvent(context, "topic_upvoted_cannel", events);
    }

    /**
     * Uses the label-string form of onEvent rather than a map. The "" + concatenation turns a null
     * link into the text "null" instead of passing null on to either reporter.
     */
    @Deprecated
    public static void addIndexTopicClickEvent(Context context, String link) {
        MobclickAgent.onEvent(context, "index_topic_click", "" + link);
        XsjStatHelper.onEvent(context, "index_topic_click", "" + link);
    }

    /**
     * Reads three values from the TopicGoodsItem, so item must be non-null or a
     * NullPointerException is thrown before anything is sent. is_fav is the item's current
     * favourited flag rendered as "1" or "0". Whether that flag is the state before or after the
     * toggle depends on when the caller makes this call.
     */
    public static void addTopicFavDelEvent(Context context, TopicGoodsItem item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", item.getItemId());
        events.put("item_cid", item.getcId());
        events.put("is_fav", "" + (item.isFavorited() ? 1 : 0));
        MobclickAgent.onEvent(context, "topic_detail_fav_del_onclick_event", events);
        XsjStatHelper.onEvent(context, "topic_detail_fav_del_onclick_event", events);
    }

    /**
     * Same three-key payload as the delete variant; only the event id differs.
     */
    public static void addTopicFavAddEvent(Context context, TopicGoodsItem item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", item.getItemId());
        events.put("item_cid", item.getcId());
        events.put("is_fav", "" + (item.isFavorited() ? 1 : 0));
        MobclickAgent.onEvent(context, "topic_detail_fav_add_onclick_event", events);
        XsjStatHelper.onEvent(context, "topic_detail_fav_add_onclick_event", events);
    }

    /**
     * Plain label form: the link itself becomes the event label and goes unchanged to both
     * reporters, with no map.
     */
    public static void addTopicTextOnclick(Context context, String link) {
        MobclickAgent.onEvent(context, "topic_detail_text_onclick_event", link);
        XsjStatHelper.onEvent(context, "topic_detail_text_onclick_event", link);
    }

    /**
     * Same label-only shape as the text click, under the image event id.
     */
    public static void addTopicImageOnclick(Context context, String link) {
        MobclickAgent.onEvent(context, "topic_detail_image_onclick_event", link);
        XsjStatHelper.onEvent(context, "topic_detail_image_onclick_event", link);
    }

    /**
     * Same label-only shape again, under the cover event id.
     */
    public static void addTopicCoverOnclick(Context context, String link) {
        MobclickAgent.onEvent(context, "topic_detail_cover_onclick_event", link);
        XsjStatHelper.onEvent(context, "topic_detail_cover_onclick_event", link);
    }

    /**
     * Carries the same three values as the topic fav events, but under topic_item_ prefixed keys.
     * The flag is produced directly as "1"/"0" by a ternary, so its values match the fav events
     * even though the key names differ.
     */
    public static void addTopicItemOnclick(Context context, TopicGoodsItem item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("topic_item_id", item.getItemId());
        events.put("topic_item_cid", item.getcId());
        events.put("topic_item_is_fav", item.isFavorited() ? "1" : "0");
        MobclickAgent.onEvent(context, "topic_detail_item_onclick_event", events);
        XsjStatHelper.onEvent(context, "topic_detail_item_onclick_event", events);
    }

    /**
     * The parameter is named link, but it is stored under topic_title; the key holds whatever the
     * caller passes.
     */
    public static void addTopicMoreOnclick(Context context, String link) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("topic_title", link);
        MobclickAgent.onEvent(context, "topic_detail_more_onclick_event", events);
        XsjStatHelper.onEvent(context, "topic_detail_more_onclick_event", events);
    }

    /**
     * Requires a non-null TopicItem. The link is inserted before the title, and that is the order
     * the map keeps.
     */
    public static void addTopicOnclickEvent(Context context, TopicItem item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("topic_link", item.getLink());
        events.put("topic_title", item.getTitle());
        MobclickAgent.onEvent(context, "topic_list_item_onclick_event", events);
        XsjStatHelper.onEvent(context, "topic_list_item_onclick_event", events);
    }


    /**
     * Single topic_item_id key, the same key used by the share and topic fav events below.
     */
    public static void addTopicCommentClickEvent(Context context, String topicId){
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("topic_item_id", topicId);
        MobclickAgent.onEvent(context, "topic_detail_comment_click", events);
        XsjStatHelper.onEvent(context, "topic_detail_comment_click", events);
    }

    /**
     * Same payload shape as the comment click; only the event id differs.
     */
    public static void addTopicShareEvent(Context context, String topicId){
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("topic_item_id", topicId);
        MobclickAgent.onEvent(context, "topic_detail_share", events);
        XsjStatHelper.onEvent(context, "topic_detail_share", events);
    }

    /**
     * Only MobclickAgent receives this event. network_resp_code is added only when code is
     * non-null and non-empty, because TextUtils.isEmpty treats null as empty. For example, code
     * null gives a map of just the URL and network type, while code "500" gives three keys. The
     * network type is read when this method runs.
     */
    public static void addNetworkReqFailed(Context context, String code, String url) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(code)) {
            events.put("network_resp_code", code);
        }
        events.put("network_load_failed_url", url);
        events.put("network_type", NetworkUtils.getNetworkType());

        MobclickAgent.onEvent(context, "network_req_error", events);
    }

    /**
     * Sends the duration as a label string, not a map. The long is joined with a fixed unit
     * suffix, so 350 becomes "350" followed by that suffix. Only MobclickAgent gets this event.
     */
    public static void addNetworkReqTime(Context context, long time) {
        MobclickAgent.onEvent(context, "network_load_data_time", time + "毫秒");
    }

    /**
     * Label form again: the copied link is the label for both reporters.
     */
    public static void addCopyLinkEvent(Context context, String link) {
        MobclickAgent.onEvent(context, "copy_link", link);
        XsjStatHelper.onEvent(context, "copy_link", link);
    }

    /**
     * All three arguments are stored as given, in the order share_flag, share_to, share_link.
     * addWeiXinShareResult reuses these three keys and puts a result flag first.
     */
    public static void addShareEvent(Context context, String from, String shareTo, String shareLink) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("share_flag", from);
        events.put("share_to", shareTo);
        events.put("share_link", shareLink);
        MobclickAgent.onEvent(context, "share_event", events);
        XsjStatHelper.onEvent(context, "share_event", events);
    }

    /**
     * The style_item_style_id key is shared with the style list events built by
     * addStyleListItemOnClick and addOnStyleListItemClick.
     */
    public static void addStyleDetailFavAdd(Context context, String styleId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("style_item_style_id", styleId);
        MobclickAgent.onEvent(context, "style_detail_fav_add_event", events);
        XsjStatHelper.onEvent(context, "style_detail_fav_add_event", events);
    }

    /**
     * Mirror of the fav-add event: same key, delete event id.
     */
    public static void addStyleDetailFavDel(Context context, String styleId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("style_item_style_id", styleId);
        MobclickAgent.onEvent(context, "style_detail_fav_del_event", events);
        XsjStatHelper.onEvent(context, "style_detail_fav_del_event", events);
    }

    /**
     * Needs a non-null StyleItem, because its link is read before anything is sent.
     */
    public static void addStyleDetailGoodsItemClick(Context context, StyleItem item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("style_detail_item_link", item.getLink());
        MobclickAgent.onEvent(context, "style_detail_goods_item_click_event", events);
        XsjStatHelper.onEvent(context, "style_detail_goods_item_click_event", events);
    }

    /**
     * No payload at all: only the event id is reported.
     */
    public static void addStyleDetailIndicatorClick(Context context) {
        MobclickAgent.onEvent(context, "style_detail_goods_indicator_click_event");
        XsjStatHelper.onEvent(context, "style_detail_goods_indicator_click_event");
    }

    /**
     * The index arrives already as a String and is stored as given, next to the title.
     */
    public static void addStyleDetailMarkClick(Context context, String index, String title) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("style_detail_item_mark_index", index);
        events.put("style_detail_item_mark_title", title);
        MobclickAgent.onEvent(context, "style_detail_mark_click_event", events);
        XsjStatHelper.onEvent(context, "style_detail_mark_click_event", events);
    }

    /**
     * Uses topic_item_id, unlike the upvote events, which put their id under item_id.
     */
    public static void addTopicFavAdd(Context context, String topicId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("topic_item_id", topicId);
        MobclickAgent.onEvent(context, "topic_fav_add", events);
        XsjStatHelper.onEvent(context, "topic_fav_add", events);
    }

    /**
     * Same key as the fav-add event; only the event id differs.
     */
    public static void addTopicFavCancel(Context context, String topicId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("topic_item_id", topicId);
        MobclickAgent.onEvent(context, "topic_fav_cancel", events);
        XsjStatHelper.onEvent(context, "topic_fav_cancel", events);
    }

    /**
     * Keys are inserted in a different order from the parameter list: result, out item id, source,
     * then the isTK flag. Since the map is a LinkedHashMap, that insertion order is what a reader
     * iterating it sees. All four values are stored as passed, including any nulls.
     */
    public static void addAlibabaPayResult(Context context, String result, String source, String outItemId, String isTK) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("alibaba_pay_result", result);
        events.put("alibaba_pay_out_item_id", outItemId);
        events.put("alibaba_pay_source", source);
        events.put("alibaba_pay_is_tk", isTK);
        MobclickAgent.onEvent(context, "alibaba_pay_result", events);
        XsjStatHelper.onEvent(context, "alibaba_pay_result", events);
    }

    /**
     * Delegates to the private helper with a fixed event id. styleListItem must be non-null,
     * because the helper reads it without a check.
     */
    public static void addStyleListFavAdd(Context context, StyleListItem styleListItem) {
        addStyleListItemOnClick(context, "style_list_item_fav_add_event", styleListItem);
    }

    /**
     * Same delegation as the add wrapper, with the delete event id.
     */
    public static void addStyleListFavDel(Context context, StyleListItem styleListItem) {
        addStyleListItemOnClick(context, "style_list_item_fav_del_event", styleListItem);
    }

    /**
     * Shared body for the two list fav wrappers: style id plus the favourited flag as "1"/"0".
     * Being private, it is reached only through those wrappers.
     */
    private static void addStyleListItemOnClick(Context context, String eventId, StyleListItem item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("style_item_style_id", item.getStyleId());
        events.put("style_item_is_faved", item.isFavorited() ? "1" : "0");
        MobclickAgent.onEvent(context, eventId, events);
        XsjStatHelper.onEvent(context, eventId, events);
    }

    /**
     * Public counterpart that takes raw values and a caller-chosen event id. It produces the same
     * two keys as the private helper, so callers without a StyleListItem can still emit that
     * payload shape.
     */
    public static void addOnStyleListItemClick(Context context, String eventId, String styleId,
                                        boolean isFavorited) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("style_item_style_id", styleId);
        events.put("style_item_is_faved", isFavorited ? "1" : "0");
        MobclickAgent.onEvent(context, eventId, events);
        XsjStatHelper.onEvent(context, eventId, events);
    }

    /**
     * A null BannerInfo is ignored silently: nothing is built or sent.
     */
    public static void addBannerItemClickEvent(Context context, BannerInfo item) {
        if (item != null) {
            LinkedHashMap<String, String> events = new LinkedHashMap<>();
            events.put("banner_link", item.getLink());
            MobclickAgent.onEvent(context, "banner_click_event", events);
            XsjStatHelper.onEvent(context, "banner_click_event", events);
        }
    }

    /**
     * Null-guarded. The payload comes from the WallItem overload of getEventByWallItem, so it
     * carries item_id, item_cid and is_fav.
     */
    public static void addWallItemClickEvent(Context context, WallItem wallItem) {
        if (wallItem != null) {
            LinkedHashMap<String, String> events = getEventByWallItem(wallItem);
            MobclickAgent.onEvent(context, "wall_item_click", events);
            XsjStatHelper.onEvent(context, "wall_item_click", events);
        }
    }

    /**
     * Same guard and same three-key builder as the wall click, with the fav-add event id.
     */
    public static void addWallItemFavAddEvent(Context context, WallItem wallItem) {
        if (wallItem != null) {
            LinkedHashMap<String, String> events = getEventByWallItem(wallItem);
            MobclickAgent.onEvent(context, "wall_item_fav_add", events);
            XsjStatHelper.onEvent(context, "wall_item_fav_add", events);
        }
    }

    /**
     * Same again, with the fav-delete event id.
     */
    public static void addWallItemFavDelEvent(Context context, WallItem wallItem) {
        if (wallItem != null) {
            LinkedHashMap<String, String> events = getEventByWallItem(wallItem);
            MobclickAgent.onEvent(context, "wall_item_fav_del", events);
            XsjStatHelper.onEvent(context, "wall_item_fav_del", events);
        }
    }

    /**
     * Although the parameter is named wallItem, its declared type is DetailItemInfo. Java's
     * overload resolution therefore picks the DetailItemInfo builder, and the payload has eight
     * keys rather than the wall events' three.
     */
    public static void addDetailFavAddEvent(Context context, DetailItemInfo wallItem) {
        if (wallItem != null) {
            LinkedHashMap<String, String> events = getEventByWallItem(wallItem);
            MobclickAgent.onEvent(context, "detail_item_fav_add", events);
            XsjStatHelper.onEvent(context, "detail_item_fav_add", events);
        }
    }

    /**
     * Same eight-key detail payload as the fav-add event; only the event id differs.
     */
    public static void addDetailFavDelEvent(Context context, DetailItemInfo wallItem) {
        if (wallItem != null) {
            LinkedHashMap<String, String> events = getEventByWallItem(wallItem);
            MobclickAgent.onEvent(context, "detail_item_fav_del", events);
            XsjStatHelper.onEvent(context, "detail_item_fav_del", events);
        }
    }

    /**
     * Both the item and its source must be non-null for anything to be sent.
     */
    public static void addDetailBuyEvent(Context context, DetailItemInfo wallItem) {
        if (wallItem != null && wallItem.getSource() != null) {
            // The full payload is built before the switch, so it is also built for sources that
            // end up sending nothing.
            LinkedHashMap<String, String> events = getEventByWallItem(wallItem);
            // A switch on a String calls hashCode on it, so a null source is skipped above.
            // Sources other than "taobao" and "tmall" send no event at all.
            switch (wallItem.getSource()) {
                case "taobao":
                    MobclickAgent.onEvent(context, "detail_item_taobao_buy_click", events);
                    XsjStatHelper.onEvent(context, "detail_item_taobao_buy_click", events);
                    break;
                case "tmall":
                    MobclickAgent.onEvent(context, "detail_item_tmall_buy_click", events);
                    XsjStatHelper.onEvent(context, "detail_item_tmall_buy_click", events);
                    break;
            }
        }
    }

    /**
     * Null-guarded; uses the eight-key DetailItemInfo payload, the same as the buy and fav detail
     * events.
     */
    public static void addDetailEvaluationClickEvent(Context context, DetailItemInfo itemInfo) {
        if (itemInfo != null) {
            LinkedHashMap<String, String> events = getEventByWallItem(itemInfo);
            MobclickAgent.onEvent(context, "detail_item_evaluation_click", events);
            XsjStatHelper.onEvent(context, "detail_item_evaluation_click", events);
        }
    }


    /**
     * Payload comes from getEventByCategoryItem, which keys on the cId found in the item's link,
     * or falls back to the raw link.
     */
    public static void addIndexCategoryItemClickEvent(Context context, CategoryItem item) {
        if (item != null) {
            LinkedHashMap<String, String> events = getEventByCategoryItem(item);
            MobclickAgent.onEvent(context, "category_index_item_click", events);
            XsjStatHelper.onEvent(context, "category_index_item_click", events);
        }
    }

    /**
     * Same category payload as the index click, under the level-one event id.
     */
    public static void addCategoryLevel1ItemClickEvent(Context context, CategoryItem item) {
        if (item != null) {
            LinkedHashMap<String, String> events = getEventByCategoryItem(item);
            MobclickAgent.onEvent(context, "category_l1_item_click", events);
            XsjStatHelper.onEvent(context, "category_l1_item_click", events);
        }
    }

    /**
     * Same category payload again, under the menu item event id.
     */
    public static void addCategoryMenuItemClickEvent(Context context, CategoryItem item) {
        if (item != null) {
            LinkedHashMap<String, String> events = getEventByCategoryItem(item);
            MobclickAgent.onEvent(context, "category_menu_item_click", events);
            XsjStatHelper.onEvent(context, "category_menu_item_click", events);
        }
    }

    /**
     * Sends a plain string label rather than a map. The null check covers only null, so an empty
     * string is still sent.
     */
    public static void addCategoryMenuTitleClickEvent(Context context, String item) {
        if (item != null) {
            MobclickAgent.onEvent(context, "category_menu_title_click", item);
            XsjStatHelper.onEvent(context, "category_menu_title_click", item);
        }
    }

    /**
     * Uses the five-key SortBar payload, which is shared by three events: this one, the shop
     * category title click and the level-two scroll.
     */
    public static void addCategoryLevel2TitleClick(Context context, SortBar item) {
        if (item != null) {
            LinkedHashMap<String, String> events = getEventBySortBar(item);
            MobclickAgent.onEvent(context, "category_l2_title_click", events);
            XsjStatHelper.onEvent(context, "category_l2_title_click", events);
        }
    }

    /**
     * Same SortBar payload and null guard as the level-two title click.
     */
    public static void addShopCategoryTitleClick(Context context, SortBar item) {
        if (item != null) {
            LinkedHashMap<String, String> events = getEventBySortBar(item);
            MobclickAgent.onEvent(context, "shop_category_title_click_event", events);
            XsjStatHelper.onEvent(context, "shop_category_title_click_event", events);
        }
    }

    /**
     * Same SortBar payload, reported for a scroll rather than a click.
     */
    public static void addCategoryLevel2ScrollEvent(Context context, SortBar item) {
        if (item != null) {
            LinkedHashMap<String, String> events = getEventBySortBar(item);
            MobclickAgent.onEvent(context, "category_l2_scroll_event", events);
            XsjStatHelper.onEvent(context, "category_l2_scroll_event", events);
        }
    }

    /**
     * Only MobclickAgent gets this event. addInitDataEvent sends the same from key to both
     * reporters.
     */
    public static void addDataLoadMoreEvent(Context context, String from) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("from", from);
        MobclickAgent.onEvent(context, "load_more_event", events);
    }

    /**
     * Same single from key as the load-more event, but reported to both reporters.
     */
    public static void addInitDataEvent(Context context, String from) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("from", from);
        MobclickAgent.onEvent(context, "load_data_event", events);
        XsjStatHelper.onEvent(context, "load_data_event", events);
    }

    /**
     * Getters whose results are joined with "" become text, and a null result becomes "null".
     * Title and key are stored exactly as returned. For example, cId 5, default sort 1 and type 0
     * give "5", "1" and "0". The item must be non-null; all three callers check that before
     * calling.
     */
    private static LinkedHashMap<String, String> getEventBySortBar(SortBar item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("category_cid", "" + item.getcId());
        events.put("sort_bar_title", item.getTitle());
        events.put("sort_bar_key", item.getKey());
        events.put("sort_bar_sort", "" + item.getDefaultSort());
        events.put("sort_bar_type", "" + item.getType());
        return events;
    }

    /**
     * Produces at most two keys: exactly one of category_cid or category_link, then an optional
     * category_label.
     */
    private static LinkedHashMap<String, String> getEventByCategoryItem(CategoryItem item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        // Looks up the value named cId in what ToolUtils.parseUri returns for the item's link. No
        // other parsed value is used.
        String cId = ToolUtils.parseUri(item.getLink()).get("cId");
        // TextUtils.isEmpty counts null as empty, so a link with no cId, or an empty one, falls
        // back to recording the whole link under category_link.
        if (!TextUtils.isEmpty(cId)) {
            events.put("category_cid", cId);
        } else {
            events.put("category_link", item.getLink());
        }
        // The label takes precedence over the name. If both are null or empty, no category_label
        // key is added at all. For example, label "" and name "Shoes" give category_label "Shoes".
        if (!TextUtils.isEmpty(item.getLabel())) {
            events.put("category_label", item.getLabel());
        } else if (!TextUtils.isEmpty(item.getName())) {
            events.put("category_label", item.getName());
        }
        return events;
    }


    /**
     * Eight keys in a fixed order. The item id and cid are forced to text with "", so a null one
     * becomes "null". The other six are stored exactly as returned, nulls included, since
     * LinkedHashMap accepts null values.
     */
    private static LinkedHashMap<String, String> getEventByWallItem(DetailItemInfo item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", "" + item.getItemId());
        events.put("item_cid", "" + item.getcId());
        events.put("source", item.getSource());
        events.put("out_shop_id", item.getOutShopId());
        events.put("out_item_id", item.getOutItemId());
        events.put("item_rcid", item.getrCId());
        events.put("rate", item.getRate());
        events.put("rate_count", item.getRateCount());
        return events;
    }

    /**
     * WallItem variant with three keys. The id and cid are stored as returned, while is_fav is "1"
     * or "0". It is a separate overload from the DetailItemInfo builder, and the argument's
     * declared type at compile time decides which one is called.
     */
    private static LinkedHashMap<String, String> getEventByWallItem(WallItem wallItem) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", wallItem.getId());
        events.put("item_cid", wallItem.getcId());
        events.put("is_fav", "" + (wallItem.isFavorited() ? 1 : 0));
        return events;
    }

    /**
     * Also writes an info line through Logger under the tag "tuanStatic" before sending. The other
     * tuan methods do not log.
     */
    public static void tuanDetailFavAdd(Context context, String id) {
        Logger.i("tuanStatic", "favAdd");
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("tuan_id", id);
        MobclickAgent.onEvent(context, "tuan_detail_fav_add", events);
        XsjStatHelper.onEvent(context, "tuan_detail_fav_add", events);
    }

    /**
     * Same tuan_id payload as the fav-add event, without the log line.
     */
    public static void tuanDetailFavDel(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("tuan_id", id);
        MobclickAgent.onEvent(context, "tuan_detail_fav_del", events);
        XsjStatHelper.onEvent(context, "tuan_detail_fav_del", events);
    }

    /**
     * Single tuan_id key, under the buy-click event id.
     */
    public static void tuanDetailClickBuy(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("tuan_id", id);
        MobclickAgent.onEvent(context, "tuan_detail_click_buy", events);
        XsjStatHelper.onEvent(context, "tuan_detail_click_buy", events);
    }

    /**
     * Single tuan_id key, reported when a list item is viewed rather than clicked.
     */
    public static void tuanListItemView(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("tuan_id", id);
        MobclickAgent.onEvent(context, "tuan_list_item_view", events);
        XsjStatHelper.onEvent(context, "tuan_list_item_view", events);
    }

    /**
     * Uses banner_id rather than tuan_id, unlike the other tuan events, so the id lands under a
     * different key.
     */
    public static void tuanBannerClick(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("banner_id", id);
        MobclickAgent.onEvent(context, "tuan_click_banner", events);
        XsjStatHelper.onEvent(context, "tuan_click_banner", events);
    }

    /**
     * Both values are stored as given, and a null top category is kept as a null value.
     */
    public static void addSearchOnClickEvent(Context context, String searchKey, String topCategory) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("search_key", searchKey);
        events.put("top_category", topCategory);
        MobclickAgent.onEvent(context, "search_click_event", events);
        XsjStatHelper.onEvent(context, "search_click_event", events);
    }

    /**
     * Single item_id key, the same key the goods and feed detail events below use.
     */
    public static void addWebDetailBuyEvent(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "item_h5_buy_event", events);
        XsjStatHelper.onEvent(context, "item_h5_buy_event", events);
    }

    /**
     * This and the next seven methods share one shape: a single user_id key with a distinct event
     * id. The user id is stored exactly as passed.
     */
    public static void clickClearCache(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_clear_cache", events);
        XsjStatHelper.onEvent(context, "click_clear_cache", events);
    }

    /**
     * Same user_id shape, under the setting click event id.
     */
    public static void clickSetting(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_setting", events);
        XsjStatHelper.onEvent(context, "click_setting", events);
    }

    /**
     * Same user_id shape, under the feedback click event id.
     */
    public static void clickSuggestionFeedback(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_suggestion_feeback", events);
        XsjStatHelper.onEvent(context, "click_suggestion_feeback", events);
    }

    /**
     * Same user_id shape, under the cart click event id.
     */
    public static void clickShopCar(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_shop_car", events);
        XsjStatHelper.onEvent(context, "click_shop_car", events);
    }

    /**
     * Same user_id shape, under the order click event id.
     */
    public static void clickTaobaoOrder(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_taobao_order", events);
        XsjStatHelper.onEvent(context, "click_taobao_order", events);
    }

    /**
     * Same user_id shape, under the follow list click event id.
     */
    public static void clickMyFollow(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_my_follow", events);
        XsjStatHelper.onEvent(context, "click_my_follow", events);
    }

    /**
     * Same user_id shape, under the message click event id.
     */
    public static void clickMyMessage(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_my_message", events);
        XsjStatHelper.onEvent(context, "click_my_message", events);
    }

    /**
     * Last of the user_id group; same payload, under the favourites click event id.
     */
    public static void clickMyFav(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("user_id", userId);
        MobclickAgent.onEvent(context, "click_my_fav", events);
        XsjStatHelper.onEvent(context, "click_my_fav", events);
    }

    /**
     * tab_id is the same key addChosenTabClick uses, but the two methods report under different
     * event ids.
     */
    public static void clickIndexTab(Context context, String tabId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("tab_id", tabId);
        MobclickAgent.onEvent(context, "click_index_tab", events);
        XsjStatHelper.onEvent(context, "click_index_tab", events);
    }

    /**
     * Single item_id key for a feed list click.
     */
    public static void clickFeedListItem(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "click_feed_list_item", events);
        XsjStatHelper.onEvent(context, "click_feed_list_item", events);
    }

    /**
     * time arrives already as a String and is stored as is, unlike the show-time methods that
     * convert a long with "".
     */
    public static void videoPlayTime(Context context, String vid, String time) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("vid", vid);
        events.put("time", time);
        MobclickAgent.onEvent(context, "video_play_time", events);
        XsjStatHelper.onEvent(context, "video_play_time", events);
    }

    /**
     * Single media_id key; the next method uses the same key under another event id.
     */
    public static void mediaDetailClickFollow(Context context, String mediaId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("media_id", mediaId);
        MobclickAgent.onEvent(context, "media_deteil_click_follow", events);
        XsjStatHelper.onEvent(context, "media_deteil_click_follow", events);
    }

    /**
     * Same media_id payload, under the follow list item event id.
     */
    public static void myFollowClickItem(Context context, String mediaId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("media_id", mediaId);
        MobclickAgent.onEvent(context, "my_follow_click_item", events);
        XsjStatHelper.onEvent(context, "my_follow_click_item", events);
    }

    /**
     * This and the following shop, goods and feed detail methods all send one id key under a
     * distinct event id. Most use item_id; the go-to-Taobao method uses shop_id.
     */
    public static void shopDetailClickYanDianItem(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "shop_detail_click_yan_dian_item", events);
        XsjStatHelper.onEvent(context, "shop_detail_click_yan_dian_item", events);
    }

    /**
     * The only method in this group keyed by shop_id instead of item_id.
     */
    public static void shopDetailClickGoToTaobao(Context context, String shopId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("shop_id", shopId);
        MobclickAgent.onEvent(context, "shop_detail_click_go_to_taobao", events);
        XsjStatHelper.onEvent(context, "shop_detail_click_go_to_taobao", events);
    }

    /**
     * item_id payload for a goods item clicked from a shop page.
     */
    public static void shopDetailClickGoodsItem(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "shop_detail_click_goods_item", events);
        XsjStatHelper.onEvent(context, "shop_detail_click_goods_item", events);
    }

    /**
     * item_id payload, under the goods detail shop click event id.
     */
    public static void goodsDetailClickShop(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "goods_detail_click_shop", events);
        XsjStatHelper.onEvent(context, "goods_detail_click_shop", events);
    }

    /**
     * item_id payload, under the goods detail comment click event id.
     */
    public static void goodsDetailClickComment(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "goods_detail_click_comment", events);
        XsjStatHelper.onEvent(context, "goods_detail_click_comment", events);
    }

    /**
     * item_id payload, under the goods detail fav click event id.
     */
    public static void goodsDetailClickFav(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "goods_detail_click_fav", events);
        XsjStatHelper.onEvent(context, "goods_detail_click_fav", events);
    }

    /**
     * The feed detail share, comment and fav methods repeat the goods detail pattern with feed_
     * event ids.
     */
    public static void feedDetailClickShare(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "feed_detail_click_share", events);
        XsjStatHelper.onEvent(context, "feed_detail_click_share", events);
    }


    /**
     * item_id payload, under the feed detail comment click event id.
     */
    public static void feedDetailClickComment(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "feed_detail_click_comment", events);
        XsjStatHelper.onEvent(context, "feed_detail_click_comment", events);
    }


    /**
     * item_id payload, under the feed detail fav click event id.
     */
    public static void feedDetailClickFav(Context context, String itemId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        MobclickAgent.onEvent(context, "feed_detail_click_fav", events);
        XsjStatHelper.onEvent(context, "feed_detail_click_fav", events);
    }


    /**
     * Id-only event with no payload, like the style detail indicator click.
     */
    public static void addChosenSearchClick(Context context) {
        MobclickAgent.onEvent(context, "chosen_search_click");
        XsjStatHelper.onEvent(context, "chosen_search_click");
    }

    /**
     * Another id-only event with no payload.
     */
    public static void addChosenCategoryMenuClick(Context context) {
        MobclickAgent.onEvent(context, "chosen_category_menu_click");
        XsjStatHelper.onEvent(context, "chosen_category_menu_click");
    }

    /**
     * Single tab_id key for a chosen tab click.
     */
    public static void addChosenTabClick(Context context, String tab) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("tab_id", tab);
        MobclickAgent.onEvent(context, "chosen_tab_click", events);
        XsjStatHelper.onEvent(context, "chosen_tab_click", events);
    }

    /**
     * Single theme_id key for a chosen theme click.
     */
    public static void addChosenThemeClick(Context context, String themeId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("theme_id", themeId);
        MobclickAgent.onEvent(context, "chosen_theme_click", events);
        XsjStatHelper.onEvent(context, "chosen_theme_click", events);
    }


    /**
     * The type string is stored under item_type beside the id, so list clicks can be split by
     * type.
     */
    public static void addChosenListItemClick(Context context, String itemId, String type) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", itemId);
        events.put("item_type", type);
        MobclickAgent.onEvent(context, "chosen_list_item_click", events);
        XsjStatHelper.onEvent(context, "chosen_list_item_click", events);
    }

    /**
     * The map is allocated before the check, but a null or empty topicId means nothing is sent.
     * With a valid id, the long time becomes text; for example, 1200 becomes "1200".
     */
    public static void addTopicPagerShowTime(Context context, String topicId, long time) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(topicId)) {
            events.put("topic_item_id", topicId);
            events.put("time", "" + time);
            MobclickAgent.onEvent(context, "topic_web_pager_show_time", events);
            XsjStatHelper.onEvent(context, "topic_web_pager_show_time", events);
        }
    }

    /**
     * Has no id check, unlike the topic show-time method; a null feedId is stored as a null value
     * and the event is still sent.
     */
    public static void addFeedPagerShowTime(Context context, String feedId, long time) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("feed_item_id", feedId);
        events.put("time", "" + time);
        MobclickAgent.onEvent(context, "feed_pager_show_time", events);
        XsjStatHelper.onEvent(context, "feed_pager_show_time", events);
    }

    /**
     * The boolean becomes "true" or "false", not the "1"/"0" used for favourite flags elsewhere in
     * this class. It is inserted before the three share keys.
     */
    public static void addWeiXinShareResult(Context context, boolean result, String from, String to, String shareLink) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("share_result", "" + result);
        events.put("share_flag", from);
        events.put("share_to", to);
        events.put("share_link", shareLink);
        MobclickAgent.onEvent(context, "share_to_weixin_result", events);
        XsjStatHelper.onEvent(context, "share_to_weixin_result", events);
    }

    /**
     * Sends to XsjStatHelper through an overload that takes an extra integer, 0 here. The last
     * four methods of the class are the only callers of that overload: the two show events pass 0
     * and the two coupon click events pass 1.
     */
    public static void addItemShowEvent(Context context, String feedId, long time) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("feed_item_id", feedId);
        events.put("time", "" + time);
        MobclickAgent.onEvent(context, "feed_item_show_event", events);
        XsjStatHelper.onEvent(context, "feed_item_show_event", events, 0);
    }

    /**
     * Three keys with time in the middle; passes the same extra 0 as the feed show event.
     */
    public static void addCouponShowEvent(Context context, String id, String pid, long time) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", id);
        events.put("time", "" + time);
        events.put("pid", pid);
        MobclickAgent.onEvent(context, "coupon_item_show_event", events);
        XsjStatHelper.onEvent(context, "coupon_item_show_event", events, 0);
    }

    /**
     * Coupon click with item id and pid; passes 1 as the extra argument.
     */
    public static void addBcCouponClick(Context context, String id, String pid) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", id);
        events.put("pid", pid);
        MobclickAgent.onEvent(context, "bc_coupon_item_click_event", events);
        XsjStatHelper.onEvent(context, "bc_coupon_item_click_event", events, 1);
    }

    /**
     * Shares its event id with addBcCouponClick but sends no pid key, so the missing key is the
     * only thing that tells the two apart.
     */
    public static void addBcCouponTopicClick(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        events.put("item_id", id);
        MobclickAgent.onEvent(context, "bc_coupon_item_click_event", events);
        XsjStatHelper.onEvent(context, "bc_coupon_item_click_event", events, 1);
    }
}
