package com.MelvaLor.mini;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.controller.MessageRouter;
import com.MelvaLor.mini.base.host.DefaultHostContext;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.MelvaLor.mini.infoflow.framework.ui.dialog.DialogManager;
import com.MelvaLor.mini.infoflow.main.channel.feed.InfoFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.source.preload.PreloadController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaPlayerController;
import com.MelvaLor.mini.infoflow.main.business.picview.PicMessageHandler;
import com.MelvaLor.mini.infoflow.main.base.download.business.DownloadHandler;
import com.MelvaLor.mini.feature.account.AccountController;
import com.MelvaLor.mini.feature.bookmarkhis.bookmark.data.BookmarkController;
import com.MelvaLor.mini.feature.download.prompt.DownloadController;
import com.MelvaLor.mini.feature.menu.MenuController;
import com.MelvaLor.mini.feature.menu.ShareController;
import com.MelvaLor.mini.feature.search.SearchPageController;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.feature.update.UpdateHandler;
import com.MelvaLor.mini.feature.webclient.BrowserController;
import com.MelvaLor.mini.infoflow.framework.ui.widget.comment.CommentInputPanel;
import com.MelvaLor.mini.services.permission.PermissionHelperProvider;
import com.MelvaLor.mini.services.permission.PermissionRequestRegistry;
import com.MelvaLor.mini.services.permission.PermissionResultListener;
import com.uc.channelsdk.activation.export.ActivationConfig;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.adchannel.R$string;
import com.uc.channelsdk.adhost.export.Pathfinder;
import com.uc.channelsdk.base.export.SDKConfig;

import java.util.ArrayList;

/**
 * The launcher: builds the host context, attaches its window manager with a root window, binds
 * the controllers and posts the start events; the back key, new intents and permission results
 * are handed on.
 */
public class MainActivity extends Activity {
    /**
     * Null until onCreate builds it; dispatchKeyEvent checks for that.
     */
    public DefaultHostContext hostContext;
    /** Kept here: MessageCenter holds its listeners only weakly. */
    private DialogManager dialogManager;
    public BrowserController browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = new DefaultHostContext(this);
        StatCounter windows = hostContext.getWindowBase();
        windows.attachToActivity(this);
        // The router belongs to the application and was set up there before any Activity existed.
        MessageRouter router = ((MiniApplication) getApplication()).router;
        // The feed below the home page: bound first, the root window asks it for page 0 as it is built.
        bind(router, new InfoFlowController(), MessageIds.GET_MAIN_INFO_FLOW_PAGE,
                MessageIds.GET_SECOND_INFO_FLOW_PAGE, MessageIds.MSG_OPEN_CHANNEL, MessageIds.MSG_INSERT_CHANNEL, MessageIds.MSG_GET_STAT_TIME, MessageIds.GET_PLAYLIST,
                MessageIds.INFOFLOW_VIDEO_PLAY, MessageIds.GET_AUTO_PLAY_SWITCH, MessageIds.MSG_VIDEO_CONTINUE_PLAY, MessageIds.PLAYER_LAYOUT_EVENT,
                MessageIds.ARTICLE_STAT);
        // Must be assigned before createRootWindow, which calls browser.createWindow(); moving
        // this line later makes that call hit null.
        browser = new BrowserController();
        bind(router, browser, MessageIds.OPEN_URL, MessageIds.MSG_OPEN_URL, MessageIds.MSG_GET_CURRENT_WINDOW, MessageIds.MSG_CARDS_EMPTY,
                MessageIds.MSG_SWITCH_HOME_TAB, MessageIds.MSG_SWITCH_VIDEO_TAB);
        // Runs after the feed and the browser are bound, because building the root window goes
        // through both.
        hostContext.getHistoryStack().add(createRootWindow());

        bind(router, new PreloadController(), MessageIds.PRELOAD_VIDEO);
        // business: the player (MediaFlowController sends its commands through the dispatcher) and the picture viewer
        MediaFlowController.getInstance().messageHandler = MessageSender.getInstance();
        bind(router, new MediaPlayerController(),
                MessageIds.PLAY_VIDEO, MessageIds.REPLAY_IN_PLAYER, MessageIds.IS_PLAYING, MessageIds.PAUSE_VIDEO, MessageIds.RESUME_VIDEO,
                MessageIds.STOP_VIDEO, MessageIds.RELEASE_PLAYER, MessageIds.DETACH_PLAYER, MessageIds.GET_PLAY_ITEM, MessageIds.UPDATE_PLAYER_RECT,
                MessageIds.SET_ORIENTATION_ENABLED, MessageIds.SET_MANUAL_FULLSCREEN, MessageIds.CLOSE_PLAYER, MessageIds.SET_RESUME_ON_FOREGROUND,
                MessageIds.GET_CURRENT_POSITION, MessageIds.SUSPEND_PLAYER, MessageIds.RESUME_PLAYER, MessageIds.ADD_PLAY_HISTORY);
        bind(router, new PicMessageHandler(),
                MessageIds.MSG_OPEN_PIC_VIEW, MessageIds.MSG_SHOW_PIC_VIEW, MessageIds.MSG_UPDATE_PIC_VIEW, MessageIds.MSG_UPDATE_PIC_DATA,
                MessageIds.MSG_UPDATE_COMMENT_COUNT, MessageIds.MSG_QUERY_PIC_VIEW_SHOWING, MessageIds.MSG_QUERY_CURRENT_ARTICLE,
                MessageIds.MSG_PIC_DATA_READY, MessageIds.MSG_PIC_LOADED, MessageIds.MSG_CLOSE_PIC_VIEW, MessageIds.MSG_PIC_OVERLAY);
        bind(router, new DownloadHandler(), MessageIds.MSG_INSTALL_APK, MessageIds.MSG_NOOP, MessageIds.MSG_OPEN_DOWNLOADED_FILE);
        SystemInfo.getInstance();
        dialogManager = new DialogManager();
        bind(router, new DownloadController(), MessageIds.MESSAGE_ID_22, MessageIds.MESSAGE_ID_23, MessageIds.MESSAGE_ID_24,
                MessageIds.MESSAGE_ID_25, MessageIds.MESSAGE_ID_120, MessageIds.MESSAGE_ID_121, MessageIds.MESSAGE_ID_210, MessageIds.MESSAGE_ID_211);
        bind(router, new AccountController(), MessageIds.SHOW_ACCOUNT_WINDOW, MessageIds.SHOW_LOGIN_WINDOW);
        bind(router, new UpdateHandler(), MessageIds.CHECK_UPDATE_MANUAL, MessageIds.CHECK_UPDATE_AUTO);
        bind(router, new BookmarkController(), MessageIds.MESSAGE_ID_89);
        bind(router, new SearchPageController(), MessageIds.OPEN_SEARCH_PAGE);
        bind(router, new MenuController(), MessageIds.MESSAGE_ID_7, MessageIds.MESSAGE_ID_8);
        bind(router, new ShareController(), MessageIds.SHARE, MessageIds.MESSAGE_ID_20, MessageIds.MESSAGE_ID_21);
        bind(router, new CommentInputPanel(), MessageIds.MSG_COMMENT_INPUT, MessageIds.MSG_COMMENT_SEND_RESULT, MessageIds.MSG_COMMENT_RESET);

        // The channel SDK: the ad host (the JS API's ad clicks) and the activation of deep links, under the app keys of their resources.
        SDKConfig adHost = new SDKConfig();
        // Each SDK gets its own app key from a string resource, set before initialize is called.
        adHost.appKey = getString(R$string.adhost_res);
        Pathfinder.initialize(this, adHost);
        ActivationConfig activation = new ActivationConfig();
        activation.appKey = getString(R$string.adclient_res);
        Bridge.initialize(this, activation);

        // Posted only after every controller above is bound, so each one receives them; LAUNCHED
        // goes out before READY.
        MessageCenter.getInstance().postMessageWithArg(EventIds.APP_LAUNCHED, 0, null);
        MessageCenter.getInstance().postMessageWithArg(EventIds.APP_READY, 0, null);
        // Runs last, so a URL to open finds the browser and the SDKs set up; later intents come
        // the same way through onNewIntent.
        handleIntent(getIntent());
    }

    /** Coming to the front and leaving it go out as FOREGROUND_CHANGED (DialogManager closes the dialogs on leaving). */
    @Override
    protected void onStart() {
        super.onStart();
        // Posted after super, so listeners hear TRUE once the Activity is started.
        MessageCenter.getInstance().postMessageWithArg(EventIds.FOREGROUND_CHANGED, 0, Boolean.TRUE);
    }

    @Override
    protected void onStop() {
        // Posted before super.onStop, so listeners such as DialogManager act while the Activity is
        // still started.
        MessageCenter.getInstance().postMessageWithArg(EventIds.FOREGROUND_CHANGED, 0, Boolean.FALSE);
        super.onStop();
    }

    /** The window at the bottom of the first stack: a browser window showing the home page. */
    private HistoryEntry createRootWindow() {
        return browser.createWindow();
    }

    /** The file picker of a page answers here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The browser claims the results it asked for; any other result goes to the default
        // handling.
        if (!browser.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host context is bound before registering, so no command reaches a controller that has no
     * environment. Binding an id again moves it to the later controller.
     */
    private void bind(MessageRouter router, BaseController controller, int... messageIds) {
        controller.bindEnvironment(hostContext);
        router.register(controller, messageIds);
    }

    /**
     * A URL (ACTION_VIEW) or search text (ACTION_WEB_SEARCH, as the chosen engine's result page) to open goes out
     * as OPEN_URL once the root window is attached, so that back from its first page returns to the home page.
     */
    private void handleIntent(Intent intent) {
        // A deep link goes to the channel SDK (and with its activation request to the server), not to the browser.
        if (Bridge.getInstance().initSession(intent)) {
            return;
        }
        // ACTION_WEB_SEARCH without a QUERY extra leaves query null, and nothing opens.
        String query = intent != null && Intent.ACTION_WEB_SEARCH.equals(intent.getAction()) ? intent.getStringExtra(SearchManager.QUERY) : null;
        // ACTION_VIEW opens its data string as it is. A web search for a word opens the current
        // engine's result URL for it. Any other action, or missing data, gives null.
        String input = intent == null ? null : Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString()
                : query != null ? SearchEngineManager.getInstance().getCurrentEngine().buildSearchUrl(query) : null;
        if (input != null) {
            // Posted to the decor view, so it runs after onCreate returns and the root window is
            // in place.
            getWindow().getDecorView().post(() -> MessageSender.getInstance().sendWithObject(MessageIds.OPEN_URL, input));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first, so getIntent() returns the newest intent from now on.
        setIntent(intent);
        handleIntent(intent);
    }

    /** The back key goes to a shown panel over the windows (the menu), then to the top window; if neither takes it, that window is closed. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key is routed here; hostContext is still null before onCreate.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && hostContext != null) {
            StatCounter windows = hostContext.getWindowBase();
            View panel = windows.getVisibleView();
            // The panel gets both the down and the up event; if it consumes either, handling stops
            // here.
            if (panel != null && panel.dispatchKeyEvent(event)) {
                return true;
            }
            HistoryEntry top = windows.getTopWindow();
            if (top != null && top.dispatchKeyEvent(event)) {
                return true;
            }
            // Only on key up, so one press closes one window. When popWindow returns false, the
            // key falls through to the Activity's own back handling.
            if (event.getAction() == KeyEvent.ACTION_UP && windows.popWindow(true)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /** The result goes to the request registered under its code: the permissions granted, then the end. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestRegistry registry = PermissionRequestRegistry.getInstance();
        // If no provider is stored for the code, or it is not a listener, no callbacks are made,
        // but the entry is still removed below.
        PermissionHelperProvider provider = registry.handlers.get(requestCode);
        if (provider instanceof PermissionResultListener) {
            ArrayList<String> granted = new ArrayList<>();
            // Bounded by both arrays. A cancelled request has empty arrays and reports an empty
            // granted list, then finishes.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            ((PermissionResultListener) provider).onRequestResult(granted.toArray(new String[0]));
            ((PermissionResultListener) provider).onRequestFinished();
        }
        // Removed in every case, so each request code is answered at most once.
        registry.removeHandler(requestCode);
    }
}
