/*
 * Declares the operations a card container exposes. These include adding cards, inserting with
 * optional animation, removing, clearing and dismissing cards, and wiring a CardModel and
 * CardEventListener. It also answers queries for card count, indices and whether an animation is
 * running.
 */
package com.MelvaLor.mini.feature.card;

import android.view.View;

import com.MelvaLor.mini.base.ui.Controller;
import com.MelvaLor.mini.feature.multiwindow.CardEventListener;
import com.MelvaLor.mini.feature.multiwindow.CardModel;

import java.util.List;

/**
 * Define a series of operations on cards
 */
public interface CardManager extends Controller {
    void refresh();

    void addCard(View newCard);

    void insertCard(View insertCard, boolean animate);

    void setEventListener(CardEventListener eventListener);

    void setModel(CardModel model);

    void clearCards();

    void removeCard(View deletedView);

    boolean isAnimating();

    int getCardCount();

    List<Integer> getCardIndices();

    void dismissAll();

    int getCardIndex(int cardIdx);
}
