package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.article.AdContentInfo;
import com.uc.common.util.text.StringUtils;

/**
 * Identifies a visible ad card; equality compares only key, and hashCode is left unchanged.
 */
public final class CardKey {
    String sourceTag;
    public int position;
    public String key;
    public String label;
    AdContentInfo extra;

    private CardKey() {
    }

    public CardKey(byte ignored) {
        this();
    }

    @Override
    public final boolean equals(Object obj) {
        return !(obj instanceof CardKey) ? false : StringUtils.isEqual(this.key, ((CardKey) obj).key);
    }
}
