/*
 * Static catalogue of three tag groups, each stored as three parallel arrays: labels to show,
 * values to store, and a count per tag at the same index. Groups A and C hold 10 entries each, and
 * B holds 11.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Static tag catalog data for interest channel tabs.
 */
public final class ChannelTagData {

    static final int defaultWhite = ThemeDrawables.colorByName("default_white");

    // First group
    static final String[] labelsA = {"娱乐", "足球", "股票", "财经", "汽车",
            "奇闻", "房产", "教育", "旅游", "游戏"};
    /**
     * Where a value differs from its label, the value is the stored name; for example, 娱乐 maps to
     * 明星娱乐.
     */
    static final String[] valuesA = {"明星娱乐", "足球", "股票", "财经", "汽车",
            "奇闻", "房产", "教育", "旅游", "游戏"};
    static final int[] countsA = {3, 5, 2, 8, 2, 3, 5, 3, 8, 2};

    // Second group
    static final String[] labelsB = {"时政", "头条", "社会", "NBA", "科技",
            "国际", "搞笑", "养生", "家居", "男女", "美容"};
    static final String[] valuesB = {"时政", "头条", "社会", "NBA", "科技",
            "国际要闻", "搞笑", "养生", "家居", "男女", "美容瘦身"};
    static final int[] countsB = {2, 1, 4, 5, 3, 4, 6, 7, 1, 5, 6};

    // Third group
    static final String[] labelsC = {"体育", "影视", "互联网", "军事",
            "历史", "冷知识", "美食", "育儿", "时尚", "星座"};
    static final String[] valuesC = {"其它体育", "影视", "互联网", "军事",
            "历史", "冷知识", "美食", "育儿", "时尚", "星座"};
    static final int[] countsC = {6, 8, 1, 7, 5, 1, 8, 2, 7, 1};
}
