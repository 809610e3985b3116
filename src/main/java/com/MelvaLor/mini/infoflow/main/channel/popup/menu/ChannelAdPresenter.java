/*
 * Shows the dislike UI for an ad card and reports what the user picks. onShow chooses between a
 * plain UninterestDialog and a ChannelPopupWindow listing the ad's industry, source and id
 * entries, based on the IndustryInfo that getAdInfo reads from the card. Popup events come back
 * through onEntry, which hides the popup or passes confirmed selections to onItemsLoaded, and
 * sends every other event to the host. Confirmed selections and reportDislike both end in
 * appendUbiParams, which adds tracking entries and submits one ErrorReportRequest.
 */
package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.article.IndustryInfo;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.d.i.request.ErrorReportRequest;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.uninterest.UninterestDialog;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdPresenter extends ChannelController {

    /**
     * Built by onShow and kept until onHide clears it; while it is non-null, the popup branch of
     * onShow does nothing.
     */
    private ChannelPopupWindow adPopupWindow;
    UninterestDialog adDialog;

    public ChannelAdPresenter(ChannelParams params) {
        super(params);
    }

    @Override
    public final void onShow() {
        IndustryInfo info = getAdInfo(channelView.cityData);
        // The plain dialog is used when all three labels are empty, or when adId is empty.
        if (info == null || !(TextUtils.isEmpty(info.industry1)
                && TextUtils.isEmpty(info.industry2)
                && TextUtils.isEmpty(info.adSource)
                ? false
                : !TextUtils.isEmpty(info.adId))) {
            Rect bounds = this.bounds;
            Card card = channelView.cityData;
            View anchorView = this.anchorView;
            // A second onShow while the dialog is up acts as a toggle and only dismisses it; every
            // other call creates a new dialog.
            if (adDialog != null && adDialog.isShowing()) {
                adDialog.dismiss();
            } else {
                adDialog = new UninterestDialog(context);
                adDialog.setClickListener(new ItemClickListener(this, anchorView, card));
                adDialog.showAt(bounds);
            }
        } else if (adPopupWindow == null) {
            // Five entries, ids 50 to 54, are built from a fresh read of the card's IndustryInfo.
            // The first three take their text from the industry and source fields, the fourth uses
            // adId and the fifth carries the constant "1". Passing true as aligned to show is what
            // sets this popup apart from the one in ChannelPopupPresenter.
            Context context = this.context;
            View anchorView2 = this.anchorView;
            IndustryInfo info2 = getAdInfo(channelView.cityData);
            List<DislikeInfo> items = new ArrayList();
            items.add(new DislikeInfo(50, info2.industry1, info2.industry1Description));
            items.add(new DislikeInfo(51, info2.industry2, info2.industry2Description));
            items.add(new DislikeInfo(52, info2.adSource, ThemeDrawables.themeStringById(R.string.lp) + info2.adSourceDescription));
            items.add(new DislikeInfo(53, info2.adId, ThemeDrawables.themeStringById(R.string.lo)));
            items.add(new DislikeInfo(54, "1", ThemeDrawables.themeStringById(R.string.lr)));
            adPopupWindow = new ChannelPopupWindow(context, this, anchorView2, items, channelId);
            adPopupWindow.show(anchorView, channelView.cityData, true, position);
        }
    }

    @Override
    public final void onHide() {
        // Both views are released so that the next onShow builds them again from the current card;
        // the popup goes through its non-immediate hide.
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }
        if (adPopupWindow != null) {
            adPopupWindow.hidePopup(false);
            adPopupWindow = null;
        }
    }

    @Override
    public final boolean onEntry(int hash, PooledBundle args, PooledBundle res) {
        boolean send = false;
        switch (hash) {
            // Hides the popup through its immediate path and consumes the event instead of passing
            // it to the host.
            case 101:
                if (adPopupWindow != null) {
                    adPopupWindow.hidePopup(true);
                }
                send = true;
                break;
            // items confirmed in the dislike popup
            case 338:
                onItemsLoaded((List) args.get(EventKeys.SELECTED_ITEMS));
                send = true;
                break;
        }
        // Only events 101 and 338 stop here; every other hash goes to host, and its result is
        // returned.
        return send ? true : host.onEntry(hash, args, res);
    }

    /**
     * For an Article with videoInfo this returns that video's industry object, which may itself be
     * null; any other card, including null, gets a newly constructed IndustryInfo.
     */
    private static IndustryInfo getAdInfo(Card card) {
        return card instanceof Article && ((Article) card).getData().videoInfo != null
                ? ((Article) card).getData().videoInfo.industry : new IndustryInfo();
    }

    @Override
    protected final void onItemsLoaded(List<DislikeInfo> configs) {
        // The selected list itself receives the tracking entries that appendUbiParams appends, so
        // the caller's list grows after this call.
        super.onItemsLoaded(configs);
        appendUbiParams(channelView.cityData, configs);
    }

    protected final void reportDislike() {
        // Reports only the adId entry together with the shared tracking fields.
        List<DislikeInfo> stats = new ArrayList<>();
        stats.add(new DislikeInfo(53, getAdInfo(channelView.cityData).adId));
        appendUbiParams(channelView.cityData, stats);
    }

    /**
     * Nothing is added or sent when card is null. Entries 57, 58 and 59 are always appended; 55,
     * 56 and 61 only when the matching IndustryInfo field is non-empty. For example, with a dspId
     * but no actionType or dmpId, a list holding one selection ends with five entries.
     */
    private static void appendUbiParams(Card card, List<DislikeInfo> stats) {
        if (card != null) {
            IndustryInfo info = getAdInfo(card);
            AppConfig.getInstance();
            stats.add(new DislikeInfo(57, AppConfig.getStringValue("UBIUtdId")));
            stats.add(new DislikeInfo(58, card.getId()));
            AppConfig.getInstance();
            stats.add(new DislikeInfo(59, AppConfig.getStringValue("UBIMiImei")));
            if (!TextUtils.isEmpty(info.dspId)) {
                stats.add(new DislikeInfo(55, info.dspId));
            }
            if (!TextUtils.isEmpty(info.actionType)) {
                stats.add(new DislikeInfo(56, info.actionType));
            }
            if (!TextUtils.isEmpty(info.dmpId)) {
                stats.add(new DislikeInfo(61, info.dmpId));
            }
            // The report address is the A/B test value under this key, and the request carries
            // whatever entries the list now holds.
            String url = AbTestConfig.getInstance().getValue("infoflow_ad_dislike_url");
            ErrorReportRequest request = new ErrorReportRequest();
            request.errors = stats;
            request.url = url;
            RequestDispatcher.getInstance().submit(request);
        }
    }

}
