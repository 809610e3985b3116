/*
 * Handles taps on a card action menu for a MediaMenuController, picking the action from the type
 * string of the ShareItemConfig tagged on the tapped view. "favo" clears the controller's
 * initialized flag, "nointereset" replaces any open card menu with a new one anchored at the card
 * header's icon view, and "sys_share" shares the header's subtitle and title as a link. Every tap
 * ends by notifying the controller's frame manager.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.channel.popup.menu.ControllerFactory;
import com.MelvaLor.mini.infoflow.main.channel.popup.menu.ChannelParams;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardHeader;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.source.share.ItemClickListener;
import com.MelvaLor.mini.infoflow.main.source.share.ShareItemConfig;

final class ActionClickListener implements ItemClickListener {
    final MediaMenuController owner;

    private ActionClickListener(MediaMenuController controller) {
        owner = controller;
    }

    ActionClickListener(MediaMenuController controller, byte direction) {
        this(controller);
    }

    @Override
    public final void onItemClick(View view) {
        // Untagged views skip every action but still reach the notification at the end; type
        // strings match ignoring case.
        if (view.getTag() != null && (view.getTag() instanceof ShareItemConfig)) {
            owner.menuDismissed = true;
            ShareItemConfig actionItem = (ShareItemConfig) view.getTag();
            if ("favo".equalsIgnoreCase(actionItem.type)) {
                MediaMenuController controller = owner;
                if (controller.menuView != null && (controller.menuView.cityData instanceof Article)
                        && !TextUtils.isEmpty(controller.menuView.cityData.getId())) {
                    // Favorite only resets state when the card is an Article with a non-empty ID.
                    controller.initialized = false;
                }
            } else if ("nointereset".equalsIgnoreCase(actionItem.type)) {
                if (owner.menuView.iconView != null) {
                    ChannelCardHeader cardHeader = owner.menuView;
                    // The bundle comes from a pool and is handed back by recycle once the new menu
                    // has taken its card info from it.
                    PooledBundle params = PooledBundle.obtain();
                    if (cardHeader != null) {
                        params.put(EventKeys.CARD_DATA, cardHeader.cityData);
                        // The header's timestamp goes in as the channel ID.
                        params.put(EventKeys.CHANNEL_ID, Long.valueOf(cardHeader.timestamp));
                        params.put(EventKeys.COUNT, Integer.valueOf(cardHeader.count));
                        params.put(EventKeys.SUBTITLE, cardHeader.subtitle);
                        params.put(EventKeys.TITLE, cardHeader.title);
                        params.put(EventKeys.TYPE, Integer.valueOf(cardHeader.type));
                        params.put(EventKeys.SUBTITLE2, cardHeader.subtitle2);
                        params.put(EventKeys.ICON_VIEW, cardHeader.iconView);
                    }
                    MediaMenuController controller = owner;
                    if (params != null) {
                        View anchorView = (View) params.get(EventKeys.ICON_VIEW);
                        // With no icon view to anchor to, no menu is built and any open one stays.
                        if (anchorView != null) {
                            if (controller.menuData != null) {
                                // The old menu's listener is detached before hiding, since that
                                // listener nulls controller.menuData, which is about to hold the
                                // new menu.
                                controller.menuData.setListener(null);
                                controller.menuData.onHide();
                            }
                            ChannelParams channelParams = new ChannelParams(controller.context);
                            channelParams.listener = controller.windowHost;
                            channelParams.anchorView = anchorView;
                            // Rebuilt from the keys filled in above.
                            channelParams.cardInfo = ChannelCardInfo.fromParams(params);
                            channelParams.layoutType = 3;
                            channelParams.menuType = 5;
                            controller.menuData = ControllerFactory.create(channelParams);
                            // When the new menu calls back, CardDismissListener detaches itself
                            // and clears menuData.
                            controller.menuData.setListener(new CardDismissListener(controller));
                            controller.menuData.onShow();
                        }
                    }
                    params.recycle();
                }
            } else if ("sys_share".equalsIgnoreCase(actionItem.type)) {
                ChannelUtils.shareLink(owner.menuView.subtitle, owner.menuView.title, "2", "3");
            }
        }
        owner.frameManager.notifyEvent(202);
    }
}
