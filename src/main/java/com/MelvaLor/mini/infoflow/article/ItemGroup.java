/*
 * Wraps a CardGroup as a feed card, exposing its child cards and passing a selection change down
 * to each child.
 */
package com.MelvaLor.mini.infoflow.article;

import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.CardGroup;

import java.util.List;

public final class ItemGroup extends FeedItemCard {
  @Override
  public final BaseItem getItem() {
    return (CardGroup) this.data;
  }

  public ItemGroup() {
    this(new CardGroup());
  }

  public ItemGroup(CardGroup data) {
    super(data);
  }

  public final List<BaseItem> getItems() {
    return ((CardGroup) this.data).cards;
  }

  public final boolean hasItems() {
    // False for a null or an empty card list.
    return ((CardGroup) this.data).cards != null && ((CardGroup) this.data).cards.size() > 0;
  }

  @Override
  public final void setSelected(boolean selected) {
    super.setSelected(selected);
    // Copies the selection into each child's flagged field; a null card list is skipped, so only
    // the group itself changes.
    if (((CardGroup) this.data).cards != null) {
        for (BaseItem item : ((CardGroup) this.data).cards) {
            item.flagged = selected;
        }
    }
  }

  public final CardGroup getRawData() {
    return (CardGroup) this.data;
  }

}
