/*
 * Base of feed card views: a FrameLayout that holds a Card, draws a themed divider along its
 * bottom and passes card events up to an EntryVisitor observer. The constructor builds the divider
 * view, lets the subclass build its own views in initView, then adds the divider and applies the
 * theme, so subclass overrides of initView and applyTheme run before the subclass's own field
 * initializers. Theme changes arrive through onMessage and re-run applyTheme. Listeners from
 * createClickListener and calls to onEntry both reach the same observer, each putting card data
 * into the bundle.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.infoflow.annotation.IMethod;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewLayoutUtils;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.event.EntryChangeListener;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

public abstract class BaseCardView extends FrameLayout implements MessageCallback,
        EntryChangeListener, EntryVisitor {
    public View bottomDivider;

    public EntryVisitor observer;
    public Card cardData;
    public boolean clickable = true;

    /**
     * Defaults to -1; getFrom returns it and nothing in this class changes it.
     */
    public int from = -1;

    public BaseCardView(Context context) {
        super(context);

        bottomDivider = new View(context);
        initView(context);
        // Added after initView so the divider is the last child and draws over the subclass's
        // views at the bottom edge.
        initBottomDivider();
        applyTheme();
        ViewLayoutUtils.setLayoutDirectionLtr(this);
    }

    abstract public void initView(Context context);

    public void setCardClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setObserver(EntryVisitor observer) {
        this.observer = observer;
    }

    /**
     * Each listener keeps the card passed here, not later values of cardData, so a view bound to a
     * new card needs a new listener.
     */
    public final OnClickListener createClickListener(Card card) {
        return new CardClickListener(this, card);
    }

    public void initBottomDivider() {
        // Full-width strip whose height comes from a theme dimension, pinned to the bottom with
        // equal left and right insets.
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
                                          ThemeDrawables.themeDimenPixels(R.dimen.rp),
                                          Gravity.BOTTOM);
        p.leftMargin = p.rightMargin = (int) AppContextProvider.getResources().getDimension(R.dimen.sk);
        addView(bottomDivider, p);
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void applyTheme() {
        bottomDivider.setBackgroundColor(ThemeDrawables.colorByName("default_background_gray"));
    }

    abstract public void bindCard(int cardSize, Card card);

    public void onBindData(Card card) {}

    abstract public void recycle();

    @Override
    public void onMessage(int what, Message msg) {
        if (what == EventIds.THEME_CHANGED) {
            applyTheme();
        }
    }

    /**
     * Accepts every change without acting on it.
     */
    @Override
    public boolean onEntryChanged(int request, PooledBundle oldValue, PooledBundle newValue) {
        return true;
    }

    /**
     * Returns false when no observer is set. When the caller passes no bundle, a pooled one is
     * borrowed and recycled after the observer returns; a caller's own bundle stays the caller's
     * to recycle, but its CARD_DATA entry is overwritten with this card's data.
     */
    @Override
    public boolean onEntry(int request, PooledBundle arg, PooledBundle result) {
        boolean ret = false;
        if (observer != null) {
            boolean localBundle = false;
            if (arg == null) {
                localBundle = true;
                arg = PooledBundle.obtain();
            }

            arg.put(EventKeys.CARD_DATA, cardData);

            ret = observer.onEntry(request, arg, result);

            if (localBundle) {
                arg.recycle();
            }
        }
        return ret;
    }

    public void setBottomDividerLayoutParams(FrameLayout.LayoutParams params) {
        bottomDivider.setLayoutParams(params);
    }

    public void setBottomDividerBackgroundColor(int color) {
        bottomDivider.setBackgroundColor(color);
    }

    abstract public int getCardType();

    public void setCardData(Card card) {
        this.cardData = card;
    }

    public int getFrom() {
        return this.from;
    }

    public void onEnter() {}

    public void onExit() {}

    public void setTopDividerVisible(boolean visiable) {}

    /**
     * Defaults to the card itself; subclasses can return another parent.
     */
    public ViewParent getDeleteButtonHotExpandContainor() {
        return this;
    }

    public void onVisibilityChanged(boolean bVisibility, boolean isCurrentPageChannel) {}

    @IMethod
    public Card getInfoFlowCardData() {
        return cardData;
    }

    /**
     * Uses the laid-out height, which is 0 before the first layout pass.
     */
    public int getCardHeight() {
        return getHeight();
    }
}
