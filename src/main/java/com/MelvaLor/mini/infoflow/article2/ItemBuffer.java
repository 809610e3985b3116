/*
 * Holds a card list alongside a map of seen keys; clear empties both together, so the list and the
 * key map are always reset at the same time.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 临时缓冲存储
 */
public final class ItemBuffer {
    /**
     * 缓存的项目列表
     */
    public ArrayList<Card> items = new ArrayList<>();

    /**
     * 已处理键名映射
     */
    public HashMap<String, Boolean> seenKeys = new HashMap<>();

    /**
     * 清空缓冲区
     */
    public final void clear() {
        this.items.clear();
        this.seenKeys.clear();
    }
}
