package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

/**
 * The interest tags ChannelBar lays out in three rows (10, 11 and 10 cards): the label drawn on
 * each card, the tag value sent to the server, and the colour group (1..8) of its circle.
 */
final class TagData {
    /** Text colour of a selected card's label. */
    static final int HIGHLIGHT_COLOR = 0xFFFFFFFF;

    /**
     * The three arrays of a row run in parallel. They must be the same length, and one index
     * describes one card.
     */
    static final String[] GROUP_ONE_TAGS = {"Tech", "Auto", "Games", "Movies", "Music", "Travel", "Food", "Health", "Pets", "Art"};
    /**
     * The tag values sent to the server, at the same index as the label above.
     */
    static final String[] GROUP_ONE_COUNTS = {"科技", "汽车", "游戏", "电影", "音乐", "旅游", "美食", "健康", "宠物", "艺术"};
    /**
     * Groups run 1..8 and wrap round, so two cards side by side never share a colour.
     */
    static final int[] GROUP_ONE_COLORS = {1, 2, 3, 4, 5, 6, 7, 8, 1, 2};

    static final String[] GROUP_TWO_TAGS = {"Home", "Sports", "Finance", "Fun", "World", "Fashion", "Stars", "Science", "Army", "Jobs", "Homes"};
    static final String[] GROUP_TWO_COUNTS = {"头条", "体育", "财经", "搞笑", "国际", "时尚", "明星", "科学", "军事", "职场", "房产"};
    static final int[] GROUP_TWO_COLORS = {3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5};

    static final String[] GROUP_THREE_TAGS = {"Books", "Photo", "Baby", "Study", "Law", "Farm", "Space", "Design", "Dance", "Chess"};
    static final String[] GROUP_THREE_COUNTS = {"读书", "摄影", "育儿", "教育", "法律", "三农", "天文", "设计", "舞蹈", "棋牌"};
    static final int[] GROUP_THREE_COLORS = {6, 7, 8, 1, 2, 3, 4, 5, 6, 7};
}
