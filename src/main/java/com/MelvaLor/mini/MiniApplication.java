package com.MelvaLor.mini;

import android.app.Application;

import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessengerProvider;
import com.MelvaLor.mini.base.controller.MessageRouter;
import com.MelvaLor.mini.infoflow.main.InfoFlowHost;
import com.MelvaLor.mini.ui.theme.ThemeHolder;
import com.uc.common.util.app.AppContextProvider;

import java.lang.ref.WeakReference;

/**
 * Starts the program's shared parts, in order: the context holders, the theme, the main
 * dispatcher as MessageCenter's observer and MessageSender's receiver, then the feed.
 */
public class MiniApplication extends Application {
    /** The main dispatcher; MessageCenter and MessageSender hold it only weakly. */
    public final MessageRouter router = new MessageRouter();
    public InfoFlowHost infoFlowHost;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first: ContextHolder and DebugConfig read the app context through this, and
        // ContextHolder keeps the first value it sees.
        AppContextProvider.init(this);
        ThemeHolder.getInstance();
        // The router takes events and commands before any Activity binds controllers to it.
        MessageCenter.setListener(router);
        MessengerProvider.getMessenger().receiver = new WeakReference<>(router);
        infoFlowHost = new InfoFlowHost();
    }
}
