/*
 * Shows the regular dislike popup for a feed card and sends the user's choices to the server. The
 * window is created once from the card's item list, taken from getItems, and each onShow reuses
 * it. onEntry handles the popup's hide and confirm events and passes all others to the host.
 * Confirmed items reach onItemsLoaded, which submits a NotInRequest for the card.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.d.i.request.NotInRequest;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;

import java.util.Collections;
import java.util.List;

public final class ChannelPopupPresenter extends ChannelController {

    ChannelPopupWindow popupWindow;

    public ChannelPopupPresenter(ChannelParams params) {
        super(params);
    }

    @Override
    public final void onShow() {
        // The window and its item list are fixed at the first show; later calls reuse them even if
        // channelView.cityData has changed since.
        if (popupWindow == null) {
            popupWindow = new ChannelPopupWindow(context, this,
                    anchorView, getItems(channelView.cityData), channelId);
        }
        popupWindow.show(anchorView, channelView.cityData, false, position);
    }

    @Override
    public final void onHide() {
        // Unlike ChannelAdPresenter, this keeps the window object after hiding, so the next onShow
        // reuses it.
        if (popupWindow != null) {
            popupWindow.hidePopup(false);
        }
    }

    @Override
    protected final void onItemsLoaded(List<DislikeInfo> configs) {
        super.onItemsLoaded(configs);
        // Apps-exchange cards, null cards and null or empty selections send nothing; styleType
        // stays 0 for cards that are not a FeedItemCard.
        if (!ChannelUtils.isAppsExchangeCard(channelView.cityData)) {
            Card card = channelView.cityData;
            if (card != null) {
                int styleType = 0;
                if (card instanceof FeedItemCard) {
                    styleType = ((FeedItemCard) card).getData().styleType;
                }
                if (configs != null && configs.size() > 0) {
                    NotInRequest request = NotInRequest.create(card.getId(),
                            card.getSubtitle(), configs, styleType);
                    RequestDispatcher.getInstance().submit(request);
                }
            }
        }
    }

    @Override
    public final boolean onEntry(int hash, PooledBundle args, PooledBundle res) {
        boolean send = false;
        switch (hash) {
            case 101:
                if (popupWindow != null) {
                    popupWindow.hidePopup(true);
                }
                send = true;
                break;
            // items confirmed in the dislike popup
            case 338:
                onItemsLoaded((List<DislikeInfo>) args.get(EventKeys.SELECTED_ITEMS));
                send = true;
                break;
        }
        return send ? true : host.onEntry(hash, args, res);
    }

    /**
     * Non-Article cards get an immutable empty list, which ChannelPopupWindow.showPopup treats as
     * nothing to show; for an Article the list is the one held by its data.
     */
    public static List<DislikeInfo> getItems(Card card) {
        return !(card instanceof Article) ? Collections.<DislikeInfo>emptyList()
                : ((Article) card).getData().wemediaItems;
    }

}
