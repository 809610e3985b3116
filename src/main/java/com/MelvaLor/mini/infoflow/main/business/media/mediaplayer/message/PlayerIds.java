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
}
