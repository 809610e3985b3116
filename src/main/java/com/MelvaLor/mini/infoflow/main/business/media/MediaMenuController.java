/*
 * Builds and shows the popup menu for an article card. showMenu reads a card from a pooled bundle,
 * hides any previous menu, records whether video must be released on close, calls resumeVideo on
 * the flow controller, and fills popup layer 202 with menu items chosen by position. The
 * pendingCollapse and menuDismissed flags are shared with MenuDismissListener, which reads them
 * when the layer hides, so showMenu must run first for those flags to carry meaningful values.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import android.content.Context;
import android.os.Message;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;
import com.MelvaLor.mini.infoflow.framework.PopupLayer;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.popup.menu.ChannelController;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardHeader;
import com.MelvaLor.mini.infoflow.main.bizcustom.BizCustomConfig;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelEntry;
import com.MelvaLor.mini.infoflow.main.source.share.CommentMenuView;
import com.MelvaLor.mini.infoflow.main.source.share.ShareItemConfig;

import java.util.ArrayList;

public final class MediaMenuController implements MessageCallback {
    Context context;
    ChannelController menuData;
    ChannelCardHeader menuView;
    /**
     * Read by MenuDismissListener together with pendingCollapse; showMenu sets it to false after
     * filling the menu, which allows video release on hide.
     */
    boolean menuDismissed;
    InfoFlowPanel frameManager;
    boolean initialized = false;
    private int menuPosition;
    /**
     * True only when the flow controller's feed position was 1 at showMenu time;
     * MenuDismissListener consumes it by releasing video and clearing it.
     */
    boolean pendingCollapse;
    EntryVisitor windowHost;

    public MediaMenuController(Context context, EntryVisitor eventCallback, InfoFlowPanel frameManager) {
        this.context = context;
        this.frameManager = frameManager;
        windowHost = eventCallback;
        // Registers with the shared MessageCenter for the media-menu event at construction;
        // onMessage ignores every message it receives.
        MessageCenter.getInstance().register(this, EventIds.MEDIA_MENU_EVENT);
    }

    @Override
    public void onMessage(int messageType, Message message) {
    }

    /**
     * Does nothing for a null bundle or a card whose data is not an Article; otherwise it replaces
     * the previous menu state before building items.
     */
    public final void showMenu(PooledBundle b, int position) {
        if (b == null) {
        } else {
            ChannelCardHeader card;

            if (b == null) {
                card = null;
            } else {
                card = new ChannelCardHeader();
                card.readFrom(b);
            }
            if (card != null && (card.cityData instanceof Article)) {
                menuPosition = position;
                // A missing key falls back to false, so the dislike entry is offered unless the
                // bundle asks to hide it.
                boolean noInterest = b.getOr(EventKeys.HIDE_DISLIKE, Boolean.valueOf(false)).booleanValue();
                if (menuData != null) {
                    menuData.onHide();
                }
                menuData = null;
                pendingCollapse = false;
                // Example: feed position 1 sets the flag; any other position leaves it false after
                // the reset just above.
                if (MediaFlowController.getInstance().getFeedPosition() == 1) {
                    pendingCollapse = true;
                }
                MediaFlowController.getInstance().resumeVideo();
                menuView = card;
                // Reuses layer 202 when the panel already has it and creates it otherwise.
                PopupLayer popupLayer = frameManager.getLayer(202);
                if (popupLayer == null) {
                    popupLayer = frameManager.createLayer(202);
                }
                // A fresh listener is attached on every call; MenuDismissListener detaches itself
                // once the layer hides.
                popupLayer.setListener(new MenuDismissListener(this));
                if (popupLayer != null && (popupLayer instanceof CommentMenuView)) {
                    CommentMenuView menuLayer = (CommentMenuView) popupLayer;
                    menuLayer.setPreCreate(false);
                    menuLayer.setMenuItemOnclickListener(new ActionClickListener(this, (byte) 0));
                    // Position 1 yields [nointereset, sys_share], or [sys_share] alone when
                    // HIDE_DISLIKE is true; any other position yields [favo, sys_share].
                    if (menuPosition == 1) {
                        Article article = (Article) card.cityData;
                        if (!(menuLayer == null || article == null)) {
                            new ShareItemConfig();
                            ArrayList<ShareItemConfig> shareItemConfigs = new ArrayList<>();
                            if (!noInterest) {
                                ShareItemConfig shareItemConfig = new ShareItemConfig();
                                shareItemConfig.type = "nointereset";
                                shareItemConfig.imageUrl = "dislike.png";
                                shareItemConfigs.add(shareItemConfig);
                            }
                            ShareItemConfig shareItemConfig2 = new ShareItemConfig();
                            shareItemConfig2.type = "sys_share";
                            shareItemConfig2.imageUrl = "infoflow_menu_share.png";
                            shareItemConfigs.add(shareItemConfig2);
                            menuLayer.setMenuList(shareItemConfigs);
                        }
                    } else if (menuLayer != null) {
                        ChannelEntry site = new ChannelEntry();
                        site.custom = true;
                        site.url = "iflow_site";
                        BizCustomConfig.getInstance().applyConfig(site, "iflow_site");
                        ArrayList<ShareItemConfig> shareItemConfigs2 = new ArrayList<>();
                        ShareItemConfig shareItemConfig3 = new ShareItemConfig();
                        shareItemConfig3.type = "favo";
                        shareItemConfig3.imageUrl = "infoflow_menu_collect.png";
                        shareItemConfigs2.add(shareItemConfig3);
                        ShareItemConfig shareItemConfig4 = new ShareItemConfig();
                        shareItemConfig4.type = "sys_share";
                        shareItemConfig4.imageUrl = "infoflow_menu_share.png";
                        shareItemConfigs2.add(shareItemConfig4);
                        menuLayer.setMenuList(shareItemConfigs2);
                    }
                    frameManager.removeLayer(202);
                    // Cleared here so MenuDismissListener can release video when the menu closes
                    // with a collapse pending.
                    menuDismissed = false;
                }
            }
        }
    }
}
