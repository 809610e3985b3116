package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message;

/**
 * Holds sequential integer ids handed out in declaration order from one shared counter.
 */
public final class PlayerIds {
    /**
     * Must stay declared above the ids, because static fields initialise top to bottom and each id
     * reads this counter.
     */
    private static IdCounter counter = new IdCounter((byte) 0);

    /**
     * The counter starts at 0, so ID_1 is 0, ID_2 is 1 and so on up to ID_23 at 22; inserting or
     * reordering a line shifts every later value.
     */
    public static final int ID_1 = counter.next();
    public static final int ID_2 = counter.next();
    public static final int ID_3 = counter.next();
    public static final int ID_4 = counter.next();
    public static final int ID_5 = counter.next();
    public static final int ID_6 = counter.next();
    public static final int ID_7 = counter.next();
    public static final int ID_8 = counter.next();
    public static final int ID_9 = counter.next();
    public static final int ID_10 = counter.next();
    public static final int ID_11 = counter.next();
    public static final int ID_12 = counter.next();
    public static final int ID_13 = counter.next();
    public static final int ID_14 = counter.next();
    public static final int ID_15 = counter.next();
    public static final int ID_16 = counter.next();
    public static final int ID_17 = counter.next();
    public static final int ID_18 = counter.next();
    public static final int ID_19 = counter.next();
    public static final int ID_20 = counter.next();
    public static final int ID_21 = counter.next();
    public static final int ID_22 = counter.next();
    public static final int ID_23 = counter.next();

    // Keys of the event bundles. One key read under several names carries one value: a seek's
    // ratio (KEY_SEEK_RATIO, put as KEY_SEEK_PERCENT by the seek bars and KEY_SEEK_PROGRESS by the
    // swipe), a release by touch (KEY_SEEK_FLAG, put as USER_TOUCH), a rotation's full-screen
    // request (FROM_USER_CLICK, put as KEY_AUTO_TRIGGER), a picked playlist entry (PLAY_INDEX, put
    // as KEY_INDEX), the error text (ERROR_MESSAGE, put as ERROR_MSG), an event's one value
    // (PARAM_OBJECT: KEY_STATE, KEY_SHARE_VISIBLE, KEY_GUIDE_ENABLED) and the resume icon's
    // visibility (PAYLOAD, put as KEY_ICON_VISIBLE).
    public static final int ERROR_CODE = counter.next();
    public static final int ERROR_MESSAGE = counter.next();
    public static final int ERROR_MSG = ERROR_MESSAGE;
    public static final int KEY_SEEK_FORWARD = counter.next();
    public static final int KEY_SEEK_RATIO = counter.next();
    public static final int KEY_SEEK_PERCENT = KEY_SEEK_RATIO;
    public static final int KEY_SEEK_PROGRESS = KEY_SEEK_RATIO;
    public static final int KEY_SEEK_FLAG = counter.next();
    public static final int USER_TOUCH = KEY_SEEK_FLAG;
    public static final int FROM_USER_CLICK = counter.next();
    public static final int KEY_AUTO_TRIGGER = FROM_USER_CLICK;
    public static final int PLAY_INDEX = counter.next();
    public static final int KEY_INDEX = PLAY_INDEX;
    public static final int PARAM_OBJECT = counter.next();
    public static final int KEY_STATE = PARAM_OBJECT;
    public static final int KEY_SHARE_VISIBLE = PARAM_OBJECT;
    public static final int KEY_GUIDE_ENABLED = PARAM_OBJECT;
    public static final int PAYLOAD = counter.next();
    public static final int KEY_ICON_VISIBLE = PAYLOAD;
    public static final int KEY_POSITION = counter.next();
    public static final int KEY_DURATION = counter.next();
    public static final int FIRST_CONTROL_CODE = counter.next();
    public static final int SECOND_CONTROL_CODE = counter.next();
    public static final int AUTH_ERROR = counter.next();
    public static final int VIDEO_SIZE = counter.next();
    public static final int STAT_AUTH_ERROR = counter.next();
    public static final int STAT_VIDEO_SIZE = counter.next();
    public static final int STAT_ARTICLE_ID = counter.next();
    // A paused video's place for its card: where it is, how long it runs, which video.
    public static final int PROGRESS = KEY_POSITION;
    public static final int DURATION = KEY_DURATION;
    public static final int VIDEO_ID = counter.next();
}
