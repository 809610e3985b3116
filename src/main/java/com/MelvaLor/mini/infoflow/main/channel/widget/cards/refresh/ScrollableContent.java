package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

/**
 * 可检查“是否已滚动到顶部”的内容视图接口。
 * 用于在下拉刷新时判断是否允许触发刷新。
 */
public interface ScrollableContent {
    /**
     * 判断内容是否已到顶部（不可再上滑）。
     * @return true = 已到顶部；false = 仍可向上滚动。
     */
    boolean isAtTop();
}
