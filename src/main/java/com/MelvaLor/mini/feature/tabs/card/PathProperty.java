/*
 * Presenter that binds a CardModel to a PropertySwitchMap view of PathKinds cards. bindCards
 * attaches to the model, creates one card per item, links neighbouring cards and records each
 * card's item in a view-to-item map. Icon, title and web-shot updates look cards up through that
 * map. Removing or clearing cards adds their ids to removedIds. setModel and setWebShotProvider
 * must both be called before bindCards, otherwise no cards are built. Card clicks and an emptied
 * view are reported as messages through MessageSender.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.tabs.CardContract;
import com.MelvaLor.mini.feature.tabs.CardItem;
import com.MelvaLor.mini.feature.tabs.CardModel;
import com.MelvaLor.mini.feature.tabs.WebShotProvider;
import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PathProperty implements PresenterCallbacks, CardContract {
    private PropertySwitchMap cardView = null;
    private CardModel model = null;
    private Map<View, CardItem> itemsByView = null;
    private WebShotProvider webShotProvider = null;

    // Ids of cards that were removed or cleared
    private List<Integer> removedIds = new ArrayList<>();

    /**
     * Registers this object as the view's presenter, so the view calls back into it.
     */
    public PathProperty(PropertySwitchMap leftCard) {
        this.cardView = leftCard;
        this.cardView.setPresenter(this);
    }

    @Override
    public final void setModel(CardModel model) {
        this.model = model;
    }

    @Override
    public final void setWebShotProvider(WebShotProvider provider) {
        this.webShotProvider = provider;
    }

    @Override
    public final void updateWebShot(View card, boolean animated) {
        Logger.assertTrue(card instanceof PathKinds);
        // Does nothing before bindCards has built the map, without a provider, or for views that
        // bindCards did not create.
        if (this.webShotProvider != null && this.itemsByView != null && this.itemsByView.containsKey(card)) {
            CardItem item = this.itemsByView.get(card);
            // When animated, the shot for the item's id is fetched with a false flag and set on
            // the card. Otherwise only the card's getWebShotBitmap is called.
            if (animated) {
                ((PathKinds) card).setWebShotImage(this.webShotProvider.getWebShot(item.id, false));
            } else {
                ((PathKinds) card).getWebShotBitmap();
            }
        }
    }

    @Override
    public final void onCardClicked(View card) {
        Logger.assertTrue(card instanceof PathKinds);
        // The card's index, assigned in bindCards from its position in the model list, is sent as
        // the message argument.
        MessageSender.getInstance().sendMessageWithArg(MessageIds.MSG_CARD_CLICKED, ((PathKinds) card).getIndex(), null);
    }

    @Override
    public final int getCardIdAt(int index) {
        // An out-of-range index, or a card with no mapped item, yields -1.
        if (index >= 0 && index < this.cardView.getChildCount()) {
            PathKinds card = (PathKinds) this.cardView.getChildAt(index);
            CardItem item = this.itemsByView.get(card);
            if (item != null) {
                return item.id;
            }
        }
        return -1;
    }

    @Override
    public final boolean isAtEnd() {
        return this.cardView.isAtEnd();
    }

    @Override
    public final int getCardCount() {
        return this.cardView.getChildCount();
    }

    @Override
    public final void onCardRemoved(View card) {
        // Deleting the map entry means a card's id is recorded only once. The empty message is
        // sent whenever the view has no children, even if this card was not in the map.
        if (this.itemsByView != null && this.itemsByView.containsKey(card)) {
            CardItem item = this.itemsByView.get(card);
            if (this.removedIds != null) {
                this.removedIds.add(Integer.valueOf(item.id));
            }
            this.itemsByView.remove(card);
        }
        if (this.cardView.getChildCount() == 0) {
            MessageSender.getInstance().sendMessageWithArg(MessageIds.MSG_CARDS_EMPTY, 0, null);
        }
    }

    @Override
    @NonNull
    public final List<Integer> getRemovedIds() {
        // Returns the field itself, not a copy, so callers see ids added later.
        return this.removedIds;
    }

    @Override
    public final void clearCards() {
        // Appends every mapped item's id and then empties the map. The card views stay in the
        // view.
        if (this.itemsByView != null) {
            Iterator<View> it = this.itemsByView.keySet().iterator();
            while (it != null && it.hasNext()) {
                CardItem item = this.itemsByView.get(it.next());
                if (!(item == null || this.removedIds == null)) {
                    this.removedIds.add(Integer.valueOf(item.id));
                }
            }
            this.itemsByView.clear();
        }
    }

    @Override
    public final void bindCards() {
        if (this.model != null) {
            // The model is attached even when no provider is set and no cards get built.
            this.model.attach(this);
            if (!(this.model == null || this.webShotProvider == null)) {
                // A new map replaces any earlier one. Children already in the view are left in
                // place.
                this.itemsByView = new HashMap<>();
                List<CardItem> items = this.model.getCards();
                // MATCH_PARENT width and WRAP_CONTENT height, with one params object shared by
                // every card.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
                PathKinds previous = null;
                int index = 0;
                // Create one card per item and link each card to its neighbours
                while (index < items.size()) {
                    PathKinds card;
                    CardItem item = items.get(index);
                    card = new PathKinds(this.cardView.getContext(), index);
                    card.setTitleText(item.title);
                    card.setIconDrawable(item.icon);
                    card.setLayoutParams(params);
                    // Example: three items produce links 0↔1 and 1↔2. The first card has no
                    // previous card and the last has no next card.
                    if (previous != null) {
                        previous.setNextCard(card);
                        card.setPreCard(previous);
                    }
                    this.cardView.addView(card);
                    this.itemsByView.put(card, item);
                    index++;
                    previous = card;
                }
            }
        }
    }

    @Override
    public final void unbindModel() {
        if (this.model != null) {
            this.model.detach(this);
        }
    }

    @Override
    public final void setCardIcon(int cardId, Drawable icon) {
        // Needs the map from bindCards. Stops at the first card whose item id matches and does
        // nothing if none matches.
        for (View card : this.itemsByView.keySet()) {
            if (this.itemsByView.get(card).id == cardId) {
                ((PathKinds) card).setIconDrawable(icon);
                return;
            }
        }
    }

    @Override
    public final void setCardTitle(int cardId, String title) {
        // Same lookup as setCardIcon, but sets the title text.
        for (View card : this.itemsByView.keySet()) {
            if (this.itemsByView.get(card).id == cardId) {
                ((PathKinds) card).setTitleText(title);
                return;
            }
        }
    }

    @Override
    public final void refreshWebShots(ArrayList<Integer> cardIds) {
        // Each card is checked against the ids in turn. The first match sets a shot fetched with a
        // true flag, and break skips the remaining ids, so the cost is cards × ids.
        if (this.webShotProvider != null) {
            for (View card : this.itemsByView.keySet()) {
                for (int i = 0; i < cardIds.size(); i++) {
                    if (this.itemsByView.get(card).id == cardIds.get(i).intValue()) {
                        ((PathKinds) card).setWebShotImage(this.webShotProvider.getWebShot(cardIds.get(i).intValue(), true));
                        break;
                    }
                }
            }
        }
    }
}
