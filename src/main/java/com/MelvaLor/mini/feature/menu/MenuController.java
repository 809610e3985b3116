/*
 * Owns the main menu panel: on attach it builds one MenuPanelView and its MenuPresenter, hides the
 * panel at once and attaches it to the window stack. MESSAGE_ID_7 rebuilds the item list for the
 * current page, fills in the account row and plays the show animation, and MESSAGE_ID_8 plays the
 * animated hide. Message handling updates the panel through menuPresenter.view, so the controller
 * and presenter must stay paired with the same panel.
 */
package com.MelvaLor.mini.feature.menu;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.feature.account.AccountManager;
import com.MelvaLor.mini.feature.bookmarkhis.bookmark.data.BookmarkManager;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.infoflow.base.imageloader.InfoFlowInitializer;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.base.account.sdk.data.model.AccountInfo;
import com.uc.util.net.UrlUtils;
import com.ucweb.download.util.Logger;

import hugo.weaving.DebugLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MenuController extends BaseController {
    private MenuPanelView view;
    private Activity activity;
    private MenuPresenter presenter;

    @Override
    @DebugLog
    protected final void onAttach(HostContext hostContext) {
        super.onAttach(hostContext);
        InfoFlowInitializer.initImageLoader();
        this.activity = hostContext.getActivity();
        // Guarded so a second onAttach reuses the existing panel and presenter instead of building
        // another pair; the activity field is still refreshed each time.
        if (this.view == null) {
            this.view = new MenuPanelView(this.activity);
            // The window stack becomes the presenter's model, which it asks for the current
            // window; the presenter constructor also registers itself with the view.
            this.presenter = new MenuPresenter(this.view, getWindowStack(), hostActivity);
            // The panel stays hidden until MESSAGE_ID_7 shows it.
            this.view.hide(false);
            // A panel that already has a parent is not added to the window stack again.
            if (this.view != null && this.view.getParent() == null) {
                getWindowStack().attachView(this.view);
            }
        }
    }

    @Override
    public final void handleMessage(int action, Message message) {
        // The items depend on the current page and its bookmark state, so the list is rebuilt on
        // every show rather than kept.
        if (action == MessageIds.MESSAGE_ID_7) {
            int supportMenuFun = message.arg1;
            Logger.assertNotNull(this.presenter);
            if (this.presenter != null) {
                MenuPresenter menuPresenter = this.presenter;
                BrowserWindow currentPageRef = menuPresenter.getCurrentPage();
                List<MenuItem> items;
                // Home page: add-bookmark is shown but disabled, and share uses id 16 with its own
                // label. Any other case, including no browser window at all, gets share id 4 and a
                // bookmark item picked by the current URL.
                if (currentPageRef != null && currentPageRef.isHomePage()) {
                    items = new ArrayList();
                    items.add(new MenuItem(8, "menu_bookmark_history.svg", R.string.bh));
                    MenuItem addBookmarkItem = new MenuItem(5, "menu_addcollect.svg", R.string.dl);
                    addBookmarkItem.enabled = false;
                    items.add(addBookmarkItem);
                    items.add(new MenuItem(16, "menu_share.svg", R.string.sm));
                    items.add(new MenuItem(3, "menu_download.svg", R.string.fw));
                    items.add(new MenuItem(2, "menu_setting.svg", R.string.si));
                    items.add(new MenuItem(9, "menu_exit.svg", R.string.ip));
                } else {
                    String currentUrl = menuPresenter.getCurrentUrl();
                    items = new ArrayList();
                    items.add(new MenuItem(8, "menu_bookmark_history.svg", R.string.bh));
                    // Id 6 (remove bookmark) replaces id 5 when the URL is already saved; with no
                    // browser window the URL checked is an empty string.
                    if (BookmarkManager.getInstance().isBookmarked(currentUrl)) {
                        items.add(new MenuItem(6, "menu_addcollected.svg", R.string.dm));
                    } else {
                        items.add(new MenuItem(5, "menu_addcollect.svg", R.string.dl));
                    }
                    items.add(new MenuItem(4, "menu_share.svg", R.string.sl));
                    items.add(new MenuItem(3, "menu_download.svg", R.string.fw));
                    items.add(new MenuItem(2, "menu_setting.svg", R.string.si));
                    items.add(new MenuItem(9, "menu_exit.svg", R.string.ip));
                }
                // setDatas must run before the nickname and avatar calls, because the first
                // setDatas creates those views; earlier calls are ignored.
                menuPresenter.view.setDatas(items);
                AccountManager.getInstance();
                if (AccountManager.isLoggedIn()) {
                    AccountManager.getInstance();
                    AccountInfo accountInfo = AccountManager.getAccountInfo();
                    // With no account info the row keeps whatever name and avatar it showed
                    // before.
                    if (accountInfo != null) {
                        menuPresenter.view.setNickName(TextUtils.isEmpty(accountInfo.nickName) ? AccountInfo.getDefaultNickName() : accountInfo.nickName);
                        String avatarUrl = accountInfo.avatarUrl;
                        String customAvatarUrl = accountInfo.customAvatarUrl;
                        // The custom avatar wins over the regular one. Each is URL-decoded and
                        // used only if it is a network URL; a custom avatar failing that check
                        // leaves the previous image in place, with no fall back to avatarUrl or
                        // the default. The bundled default is used only when both are empty.
                        if (!TextUtils.isEmpty(customAvatarUrl)) {
                            customAvatarUrl = URLDecoder.decode(customAvatarUrl);
                            if (UrlUtils.isNetworkUrl((CharSequence) customAvatarUrl)) {
                                menuPresenter.view.setAvatar(customAvatarUrl);
                            }
                        } else if (!TextUtils.isEmpty(avatarUrl)) {
                            avatarUrl = URLDecoder.decode(avatarUrl);
                            if (UrlUtils.isNetworkUrl((CharSequence) avatarUrl)) {
                                menuPresenter.view.setAvatar(avatarUrl);
                            }
                        } else {
                            menuPresenter.view.setAvatar(R.mipmap.b);
                        }
                    }
                } else {
                    // Logged out: a themed placeholder name and the bundled default avatar.
                    menuPresenter.view.setNickName(ThemeDrawables.themeStringById(R.string.oy));
                    menuPresenter.view.setAvatar(R.mipmap.b);
                }
                // Shown last, so the panel animates in with its rows and account details already
                // filled.
                menuPresenter.view.show();
            }
        } else if (action == MessageIds.MESSAGE_ID_8) {
            // hide(true) plays the animated hide.
            Logger.assertNotNull(this.presenter);
            if (this.presenter != null) {
                this.presenter.view.hide(true);
            }
        }
    }

    /**
     * Events are ignored, and synchronous messages always get null back.
     */
    @Override
    public final void handleEvent(int action, Message message) {
    }

    @Override
    public final Object handleMessageSync(int action, Message message) {
        return null;
    }

}
