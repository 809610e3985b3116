package com.MelvaLor.mini.infoflow.main.base.event;

/**
 * Keys of the values that PooledBundle carries between the feed's views and controllers; each name
 * has its own key, away from the numeric keys (101xx) that the comment widgets write; the city
 * picker's CITY_NAME, IS_CITY_SELECTED and IS_BACK are what its handler reads as CHANNEL_NAME,
 * CLOSE_PANEL and ANIMATE, and the tab strip's SELECTED_INDEX and INDEX_CHANGED what the tab host
 * reads as TARGET_INDEX and HAS_NEW_CONTENT; the feed list puts the tapped card as ITEM (CARD), and a
 * card's channel (Card.getTimestamp) goes as TIMESTAMP (CHANNEL_ID). The tab strip's SPRING_RATIO is
 * the tab bar's ROTATION_PROGRESS; a card's and a list video's menu button put CARD_VIEW/WIDGET and
 * CLICK_RECT/VISIBLE_RECT where the menu reads VIEW and ANCHOR_RECT; a feed video card's play button
 * puts KEY_VIDEO_WIDGET, KEY_ARTICLE, KEY_VIDEO_ID, KEY_SOURCE (page URL), KEY_CHANNEL_ID and
 * KEY_POSITION where the player reads VIEW_CALLBACK, CARD, VIDEO_ID, SUBTITLE, CHANNEL_ID and TYPE;
 * a card's link (URL, a sports card's ITEM_EXTRA/ITEM_DATA, the horoscope's MORE_URL, an event card's
 * KEY_URL) is what card taps read as SUBTITLE, an event card's KEY_CARD and KEY_DESC are CARD and TITLE,
 * and a video card's comment button puts the card as ARTICLE (CARD). A page's list view for the video
 * preload (LIST_VIEW, VIEW) is what the channel windows read as SCROLL_VIEW / TARGET_VIEW; the video
 * tab host reads the strip's SELECTED_INDEX / INDEX_CHANGED as SWITCH_TAB_INDEX / SWITCH_ANIMATED; the
 * list video's end card puts the play button's visibility as KEY_IS_PLAYING (RESET_BUTTON_VISIBLE),
 * a paused video card its position as PROGRESS (PLAY_POSITION); a channel window asks for the open
 * windows' titles as FAVOR_CHANNEL_LIST, which the answer puts as CHANNEL_NAMES.
 */
public final class EventKeys {
    /**
     * Each distinct key takes the number of its alphabetical slot, counting from 20001. An alias
     * keeps its slot but takes another key's value, so a slot number such as 20006 (ARTICLE's)
     * belongs to no key.
     */
    public static final int ALLOWED = 20001;
    public static final int ANCHOR_RECT = 20002;
    public static final int ANIMATE = 20003;
    public static final int ANIM_DURATION = 20004;
    public static final int ANIM_OFFSET = 20005;
    /**
     * Qualified because CARD is declared further down, and a bare name here would be an illegal
     * forward reference. CARD is a constant expression, so ARTICLE is 20014.
     */
    public static final int ARTICLE = EventKeys.CARD;
    public static final int ARTICLE_ID = 20007;
    public static final int AUTHOR_NAME = 20008;
    public static final int AUTO_DISMISS = 20009;
    public static final int AUTO_REFRESH = 20010;
    public static final int BACK_CHANNEL_ID = 20011;
    public static final int BLOCKED = 20012;
    public static final int BOOLEAN_VALUE = 20013;
    /**
     * ARTICLE, CARD_DATA, ITEM, KEY_ARTICLE and KEY_CARD are all this key, so a writer using one
     * name and a reader using another meet on 20014. Renumbering CARD moves all of them together.
     */
    public static final int CARD = 20014;
    public static final int CARD_DATA = CARD;
    public static final int CARD_IDS = 20016;
    public static final int CARD_POSITION = 20017;
    public static final int CARD_TIMESTAMP = 20018;
    /**
     * CARD_VIEW, LIST_VIEW, SCROLL_VIEW, TARGET_VIEW and WIDGET are all VIEW (20219).
     */
    public static final int CARD_VIEW = EventKeys.VIEW;
    public static final int CARD_VIEWS = 20020;
    public static final int CHANGED_CHANNEL_IDS = 20021;
    public static final int CHANNEL = 20022;
    public static final int CHANNELS = 20023;
    /**
     * KEY_CHANNEL_ID and TIMESTAMP are this same key. TIMESTAMP carries the card's channel, not a
     * time.
     */
    public static final int CHANNEL_ID = 20024;
    public static final int CHANNEL_LIST = 20025;
    public static final int CHANNEL_NAME = 20026;
    public static final int CHANNEL_NAMES = 20027;
    /**
     * Because these are aliases, renumbering CHANNEL_NAME, CLOSE_PANEL or ANIMATE moves the city
     * picker's keys with them, which keeps the picker and its handler paired.
     */
    public static final int CITY_NAME = CHANNEL_NAME;
    public static final int CLICK_RECT = ANCHOR_RECT;
    public static final int CLICK_TO_PLAY = 20030;
    public static final int CLOSE_PANEL = 20031;
    public static final int COMMENT_INFO = 20032;
    public static final int COUNT = 20033;
    public static final int CURRENT_INDEX = 20034;
    public static final int CURRENT_ITEM = 20035;
    public static final int DATA = 20036;
    public static final int DISLIKE_ITEMS = 20037;
    public static final int DURATION = 20038;
    public static final int EDITED_CHANNELS = 20039;
    public static final int ENABLE_LOAD_MORE = 20040;
    public static final int ENABLE_POPUP = 20041;
    public static final int ENTER_EDIT_STATE = 20042;
    public static final int ENTRY_DATA = 20043;
    public static final int ENTRY_EXTRA = 20044;
    public static final int ENTRY_SOURCE = 20045;
    public static final int EVENT_CONSUMED = 20046;
    public static final int EXTRA_SUBTITLE = 20047;
    /**
     * The request and the answer use the same key, 20027.
     */
    public static final int FAVOR_CHANNEL_LIST = CHANNEL_NAMES;
    public static final int FIRST_ID = 20049;
    public static final int FIRST_SHOW = 20050;
    public static final int FIRST_VISIBLE_ITEM = 20051;
    public static final int FIRST_VISIBLE_POSITION = 20052;
    public static final int FOCUS_STATE = 20053;
    public static final int FORCE_REFRESH = 20054;
    public static final int FROM_INDEX = 20055;
    public static final int FROM_POSITION = 20056;
    public static final int FROM_PULL_REFRESH = 20057;
    public static final int FROM_TAG = 20058;
    public static final int FROM_TAG_COUNT = 20059;
    public static final int FROM_TYPE = 20060;
    public static final int FROM_VALUE = 20061;
    public static final int FROM_WINDOW = 20062;
    public static final int HAS_CUSTOM_VIEW = 20063;
    public static final int HAS_NEW_CONTENT = 20064;
    public static final int HIDE_DISLIKE = 20065;
    public static final int ICON_BAR_VIEW = 20066;
    public static final int ICON_VIEW = 20067;
    public static final int IMMERSION_INDEX = 20068;
    public static final int IMMERSION_TEXT = 20069;
    public static final int INDEX = 20070;
    /**
     * SWITCH_ANIMATED aliases this alias, so all three names are 20064.
     */
    public static final int INDEX_CHANGED = HAS_NEW_CONTENT;
    public static final int INSERT_INDEX = 20072;
    public static final int IN_BACKGROUND = 20073;
    public static final int IS_BACK = ANIMATE;
    public static final int IS_CITY_SELECTED = CLOSE_PANEL;
    public static final int IS_FORCE = 20076;
    public static final int IS_REFRESH = 20077;
    public static final int IS_SPECIAL_CHANNEL = 20078;
    public static final int IS_TAG_WINDOW = 20079;
    public static final int IS_UP = 20080;
    public static final int IS_USER_EDIT = 20081;
    public static final int IS_WEEX = 20082;
    public static final int ITEM = CARD;
    /**
     * Both sports-card keys are SUBTITLE (20186), so a card cannot tell ITEM_DATA and ITEM_EXTRA
     * apart.
     */
    public static final int ITEM_DATA = EventKeys.SUBTITLE;
    public static final int ITEM_EXTRA = EventKeys.SUBTITLE;
    public static final int ITEM_ID = 20086;
    public static final int ITEM_INDEX = 20087;
    public static final int ITEM_POSITION = 20088;
    public static final int ITEM_URL = 20089;
    public static final int KEY_ACTION = 20090;
    public static final int KEY_ARTICLE = CARD;
    public static final int KEY_BITMAP = 20092;
    public static final int KEY_CARD = CARD;
    public static final int KEY_CHANNEL_ID = CHANNEL_ID;
    public static final int KEY_DESC = EventKeys.TITLE;
    public static final int KEY_EXTRA = 20096;
    public static final int KEY_EXTRA_1 = 20097;
    public static final int KEY_EXTRA_2 = 20098;
    public static final int KEY_FROM_CARD_CLICK = 20099;
    public static final int KEY_INDEX = 20100;
    /**
     * This carries the reset button's visibility, not a playing flag; its value is 20162.
     */
    public static final int KEY_IS_PLAYING = EventKeys.RESET_BUTTON_VISIBLE;
    public static final int KEY_ITEM_POSITION = 20102;
    /**
     * The player reads the card's position under TYPE (20212).
     */
    public static final int KEY_POSITION = EventKeys.TYPE;
    public static final int KEY_PRIMARY = 20104;
    public static final int KEY_RANK_TYPE = 20105;
    public static final int KEY_SECONDARY = 20106;
    public static final int KEY_SOURCE = EventKeys.SUBTITLE;
    public static final int KEY_SOURCE_TAG = 20108;
    public static final int KEY_URL = EventKeys.SUBTITLE;
    public static final int KEY_VIDEO_ID = EventKeys.VIDEO_ID;
    public static final int KEY_VIDEO_WIDGET = EventKeys.VIEW_CALLBACK;
    public static final int KEY_VIEW = 20112;
    public static final int LAST_CHANNEL_ID = 20113;
    public static final int LAST_TAB_INDEX = 20114;
    public static final int LINK = 20115;
    public static final int LIST_VIEW = EventKeys.VIEW;
    public static final int LOAD_RESULT = 20117;
    public static final int MEDIA_CALLBACK = 20118;
    public static final int MENU_ITEMS = 20119;
    public static final int MENU_TAGS = 20120;
    public static final int MESSAGE_DATA = 20121;
    public static final int MESSAGE_ID = 20122;
    public static final int MORE_URL = EventKeys.SUBTITLE;
    /** Put true by a video card on its 515 (VideoCard's EVENT_CONSUMED): only video cards ask for related videos. */
    public static final int NEED_PREFETCH = EVENT_CONSUMED;
    public static final int NEED_REFRESH = 20125;
    public static final int NEED_TIP = 20126;
    public static final int NEW_CHANNELS = 20127;
    public static final int OFFSET = 20128;
    public static final int OFFSET_LISTENER = 20129;
    public static final int OPEN_LINK = 20130;
    public static final int OPEN_TYPE = 20131;
    public static final int PAGE_INDEX = 20132;
    public static final int PAGE_URL = 20133;
    public static final int PLAYING_ID = 20134;
    public static final int PLAY_INTERCEPTED = 20135;
    public static final int PLAY_OPTION = 20136;
    public static final int PLAY_POSITION = 20137;
    public static final int PLAY_STATE = 20138;
    public static final int POSITION = 20139;
    public static final int POSITION_Y = 20140;
    public static final int POS_X = 20141;
    public static final int POS_Y = 20142;
    public static final int PREFETCH_TITLE = 20143;
    public static final int PREFETCH_URL = 20144;
    public static final int PREVIOUS_CHANNEL_ID = 20145;
    public static final int PREVIOUS_POSITION = 20146;
    /**
     * PROGRESS and PLAY_POSITION are one key, 20137.
     */
    public static final int PROGRESS = PLAY_POSITION;
    public static final int PULL_TRIGGERED = 20148;
    public static final int RECO_ID = 20149;
    public static final int REFRESH_COUNT = 20150;
    public static final int REFRESH_FLAG = 20151;
    public static final int REFRESH_FROM = 20152;
    public static final int REFRESH_INDEX = 20153;
    public static final int REFRESH_REASON = 20154;
    public static final int REFRESH_TYPE = 20155;
    public static final int REMAINING_COUNT = 20156;
    public static final int REPORT_FLAG = 20157;
    public static final int REQUEST_COUNT = 20158;
    public static final int REQUEST_DETAIL_TYPE = 20159;
    public static final int REQUEST_INDEX = 20160;
    public static final int REQUEST_SIZE = 20161;
    public static final int RESET_BUTTON_VISIBLE = 20162;
    public static final int RESET_POSITION = 20163;
    public static final int ROTATION_PROGRESS = 20164;
    public static final int SCROLL_OFFSET = 20165;
    /**
     * SCROLL_STATE is the generic STATE key, 20185.
     */
    public static final int SCROLL_STATE = EventKeys.STATE;
    public static final int SCROLL_TO_TOP = 20167;
    public static final int SCROLL_VIEW = EventKeys.VIEW;
    public static final int SELECTED_INDEX = 20169;
    public static final int SELECTED_ITEMS = 20170;
    public static final int SELECTED_TAGS = 20171;
    public static final int SHARE_BITMAP = 20172;
    public static final int SHARE_INFO = 20173;
    public static final int SHARE_SOURCE = 20174;
    public static final int SHARE_TYPE = 20175;
    public static final int SHOW_LOAD_TIP = 20176;
    public static final int SHOW_SHARE = 20177;
    public static final int SHOW_STYLE = 20178;
    public static final int SMOOTH = 20179;
    public static final int SOURCE = 20180;
    public static final int SOURCE_ID = 20181;
    public static final int SOURCE_POSITION = 20182;
    public static final int SOURCE_TYPE = 20183;
    /**
     * SPRING_RATIO is 20164, which the tab bar reads as ROTATION_PROGRESS.
     */
    public static final int SPRING_RATIO = ROTATION_PROGRESS;
    public static final int STATE = 20185;
    /**
     * Six other names resolve to this key: ITEM_DATA, ITEM_EXTRA, KEY_SOURCE, KEY_URL, MORE_URL
     * and URL.
     */
    public static final int SUBTITLE = 20186;
    public static final int SUBTITLE2 = 20187;
    public static final int SUB_CHANNEL_ID = 20188;
    public static final int SUCCESS = 20189;
    public static final int SWITCH_ANIMATED = INDEX_CHANGED;
    public static final int SWITCH_FLAG = 20191;
    public static final int SWITCH_TAB_INDEX = SELECTED_INDEX;
    public static final int TAB_INDEX = 20193;
    public static final int TAB_POSITION = 20194;
    public static final int TAB_STATE = 20195;
    public static final int TAG = 20196;
    public static final int TAG_EXTRA = 20197;
    public static final int TAG_LIST = 20198;
    public static final int TARGET_INDEX = SELECTED_INDEX;
    public static final int TARGET_LINK = 20200;
    public static final int TARGET_POSITION = 20201;
    public static final int TARGET_VIEW = EventKeys.VIEW;
    public static final int TEXT = 20203;
    public static final int TIMESTAMP = CHANNEL_ID;
    public static final int TIP_TYPE = 20205;
    public static final int TIP_VIEW = 20206;
    public static final int TITLE = 20207;
    public static final int TO_INDEX = 20208;
    public static final int TO_POSITION = 20209;
    public static final int TO_VALUE = 20210;
    public static final int TO_WINDOW = 20211;
    public static final int TYPE = 20212;
    public static final int UPLOAD_TIME = 20213;
    public static final int URL = SUBTITLE;
    public static final int USER_TRIGGERED = 20215;
    public static final int VIDEO_ID = 20216;
    public static final int VIDEO_LINK = 20217;
    public static final int VIDEO_VIEW = 20218;
    public static final int VIEW = 20219;
    public static final int VIEW_CALLBACK = 20220;
    public static final int VIEW_WIDTH = 20221;
    /**
     * CLICK_RECT, VISIBLE_RECT and ANCHOR_RECT are all 20002.
     */
    public static final int VISIBLE_RECT = ANCHOR_RECT;
    public static final int VOTE_DATA = 20223;
    public static final int WIDGET = VIEW;
    public static final int WINDOW_TYPE = 20225;

    /**
     * The private constructor keeps other classes from creating instances of this holder of
     * constants.
     */
    private EventKeys() {
    }
}
