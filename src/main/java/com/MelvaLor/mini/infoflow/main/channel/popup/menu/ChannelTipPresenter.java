/*
 * Shows a not-interested dialog for a card, and each onShow toggles it. When ids is null the
 * dialog uses a ViewClickListener for the anchor view. Otherwise it uses a ClickAnimateListener
 * with the card type, views and ids. It handles no events and dismisses the dialog directly in
 * onHide.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.uninterest.UninterestDialog;

import java.util.List;

public final class ChannelTipPresenter extends ChannelController {

    UninterestDialog tipDialog;

    public ChannelTipPresenter(ChannelParams params) {
        super(params);
    }

    @Override
    public final boolean onEntry(int hash, PooledBundle args, PooledBundle res) {
        // Every event is reported as unhandled, and none is passed on to host.
        return false;
    }

    @Override
    public final void onHide() {
        // tipDialog is not cleared here; the next onShow creates a new dialog because the old one
        // is no longer showing.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismissDirectly();
        }
    }

    @Override
    public final void onShow() {
        if (ids == null) {
            Rect bounds = this.bounds;
            Card card = channelView.cityData;
            View anchorView = this.anchorView;
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            } else {
                tipDialog = new UninterestDialog(context);
                tipDialog.setClickListener(new ViewClickListener(this, anchorView, card));
                tipDialog.showAt(bounds);
            }
        } else {
            Rect bounds2 = this.bounds;
            int cardType = channelView.type;
            Card card2 = channelView.cityData;
            List<View> views = this.views;
            List<String> ids2 = this.ids;
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            } else {
                tipDialog = new UninterestDialog(context);
                tipDialog.setClickListener(new ClickAnimateListener(this, cardType, card2, views, ids2));
                tipDialog.showAt(bounds2);
            }
        }
    }

}
