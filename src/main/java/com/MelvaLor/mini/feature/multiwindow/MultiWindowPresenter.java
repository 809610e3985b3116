package com.MelvaLor.mini.feature.multiwindow;

import android.view.View;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.card.CardManager;
import com.MelvaLor.mini.feature.card.MultiWindowCard;
import com.MelvaLor.mini.feature.tabs.WebShotProvider;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the card stack with one card per open window (its title and picture); a tapped card's
 * window is shown, a swiped card's window is closed, and closing the last one sends
 * MSG_CARDS_EMPTY.
 */
public final class MultiWindowPresenter implements CardManager {
    final MultiWindowView view;
    CardModel model;
    CardEventListener eventListener;
    private final List<HistoryEntry> windows = new ArrayList<>();
    /** The window each card stands for (a card keeps its first index while others go). */
    private final Map<View, HistoryEntry> cardWindows = new HashMap<>();

    public MultiWindowPresenter(MultiWindowView view, CardModel model) {
        this.view = view;
        this.model = model;
        view.stackView.setPresenter(this);
    }

    @Override
    public void refresh() {
        // Starts from empty so a second refresh neither duplicates cards nor keeps stale windows.
        clearCards();
        windows.addAll(model.getCards());
        MultiWindowCard previous = null;
        for (int i = 0; i < windows.size(); i++) {
            // Card i stands for windows[i]; each card is linked to its previous card and its next
            // card.
            MultiWindowCard card = new MultiWindowCard(view.getContext(), i);
            HistoryEntry window = windows.get(i);
            card.setTitleText(window instanceof BrowserWindow ? ((BrowserWindow) window).getDisplayTitle() : "");
            card.setPreCard(previous);
            if (previous != null) {
                previous.setNextCard(card);
            }
            previous = card;
            // Cards are looked up by the view itself, since their index goes stale once earlier
            // windows are removed.
            cardWindows.put(card, window);
            view.stackView.addView(card);
        }
    }

    /** A tapped card: its window is shown. */
    @Override
    public void addCard(View card) {
        // An unknown card, e.g. one already removed, gives -1 and is ignored.
        int index = windows.indexOf(cardWindows.get(card));
        if (index < 0) {
            return;
        }
        if (eventListener != null) {
            // The listener hears first; only then does the stack switch to that window.
            eventListener.onCardClicked(index);
        }
        model.stack.select(index);
    }

    /** A card coming into sight gets its window's picture; one leaving it lets it go. */
    @Override
    public void insertCard(View card, boolean visible) {
        MultiWindowCard windowCard = (MultiWindowCard) card;
        HistoryEntry window = cardWindows.get(card);
        // A visible card with no known window keeps whatever picture it had.
        if (visible && window != null) {
            windowCard.setWebShotImage(WebShotProvider.getWebShot(window));
        } else if (!visible) {
            // Hidden cards let their picture go, so only the cards in sight hold shots.
            windowCard.setWebShotImage(null);
        }
    }

    @Override
    public void setEventListener(CardEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setModel(CardModel model) {
        this.model = model;
    }

    @Override
    public void clearCards() {
        windows.clear();
        cardWindows.clear();
        view.stackView.removeAllViews();
        // Also drops the stack view's saved card states and asks it for a new layout.
        view.stackView.cardStates.clear();
        view.stackView.layoutPending = true;
    }

    /** A card swiped away: its window is closed; without windows left, MSG_CARDS_EMPTY. */
    @Override
    public void removeCard(View card) {
        // The mapping is removed first, so a repeated swipe on the same card finds no window and
        // stops.
        int index = windows.indexOf(cardWindows.remove(card));
        if (index < 0) {
            return;
        }
        // windows and model.stack stay index-aligned: both lose the same position.
        windows.remove(index);
        model.stack.removeAt(index);
        if (eventListener != null) {
            eventListener.onCardRemoved(index);
        }
        if (windows.isEmpty()) {
            MessageSender.getInstance().sendEmpty(MessageIds.MSG_CARDS_EMPTY);
        }
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public int getCardCount() {
        return windows.size();
    }

    @Override
    public List<Integer> getCardIndices() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < windows.size(); i++) {
            indices.add(i);
        }
        return indices;
    }

    @Override
    public void dismissAll() {
        // Removes from the end. After each list removal, size equals the removed index, so 3
        // windows remove stack indexes 2, 1, 0.
        while (!windows.isEmpty()) {
            windows.remove(windows.size() - 1);
            model.stack.removeAt(windows.size());
        }
        // Sent even when there were no windows to dismiss.
        MessageSender.getInstance().sendEmpty(MessageIds.MSG_CARDS_EMPTY);
    }

    @Override
    public int getCardIndex(int cardIdx) {
        return cardIdx;
    }
}
