/*
 * Card typed LINK carrying public text, link URL, icon URL and label fields.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.data.converter.CardType;

public final class LinkCard extends Card {
    public String text;
    public String linkUrl;
    public String iconUrl;
    public String label;

    public LinkCard() {
        this.type = CardType.LINK;
    }
}
