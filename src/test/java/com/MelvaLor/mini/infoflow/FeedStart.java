package com.MelvaLor.mini.infoflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.infoflow.article2.FeedAssembler;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.channel.ChannelManager;
import com.MelvaLor.mini.infoflow.channel.VideoChannelManager;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.main.InfoFlowManager;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.UserGuideListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer;
import com.uc.common.util.app.AppContextProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import localhost.FeedServer;

/** The info-flow start-up (main.InfoFlowManager, as InfoFlowHost makes it), the launcher as a new process, and waiting for its worker threads. */
public final class FeedStart {
    private static FeedServer server;

    /** start(), with the feed server running and the client's server URL pointed at it. */
    public static FeedServer startWithServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        if (server == null) {
            server = FeedServer.startAndPoint();
        } else {
            server.point();
        }
        start();
        return server;
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        // a fresh process: the database is opened again
        DaoManager.getInstance().mDatabase = null;
        InfoFlowManager manager = new InfoFlowManager();
        // the test's "process" ends with the test: its manager stops listening for launches
        MessageCenter.getInstance().unregister(manager, EventIds.APP_LAUNCHED);
        MessageCenter.getInstance().unregister(manager, EventIds.APP_READY);
        return app;
    }

    /**
     * The launcher (with this Intent, or null) started as a new process: the database is opened again, and the channel stores
     * and the cards in memory start empty. A class's earlier launch leaves them filled, and the tabs then first show from
     * memory and are rebuilt when the server's channel list comes, taking a tap on them with them.
     */
    public static ActivityController<MainActivity> launch(Intent intent) {
        DaoManager.getInstance().mDatabase = null;
        ReflectionHelpers.setStaticField(ChannelManager.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoChannelManager.class, "instance", null);
        FeedCache.getInstance().channels = ReflectionHelpers.callConstructor(FeedAssembler.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** launch(null), with the feed server running and the client's server URL pointed at it. */
    public static MainActivity launch() throws IOException {
        startWithServer();
        return launch(null).get();
    }

    /** The launcher's Sports channel, shown with its cards, once the server's three channels show. */
    public static ChannelContainer sports(MainActivity activity) throws Exception {
        ChannelContainer tabs = OpenUrlTest.find(activity.getWindow().getDecorView(), ChannelContainer.class);
        await(() -> tabs.getAllTabView() != null && tabs.getAllTabView().length == 3);
        // the strip drops a tap within 250 ms of its last cursor move (the start's selection): the user taps again
        await(() -> {
            if (tabs.getCurrentChannelId() != 102L) {
                OpenUrlTest.tap(tabs, "Sports");
            }
            return tabs.getCurrentChannelId() == 102L && tabs.getCurrentListView() != null && !(tabs.getCurrentListView() instanceof UserGuideListView) && tabs.getCurrentListView().getCount() > 5;
        });
        return tabs;
    }

    /** Runs the main looper, then again until the condition holds (the DAO and network threads run on their own). */
    public static void await(Callable<Boolean> condition) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        await(Duration.ZERO, condition);
    }

    /**
     * Runs the main looper, its clock moving on by step each round (so that timed posts come), until the condition holds. The wait's budget
     * is wall time, a minute: in a full run beside another fork a launcher test took 17 s where it takes 3 s alone.
     */
    public static void await(Duration step, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
    }
}
