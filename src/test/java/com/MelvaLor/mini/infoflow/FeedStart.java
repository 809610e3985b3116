package com.MelvaLor.mini.infoflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.main.InfoFlowManager;
import com.uc.common.util.app.AppContextProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import localhost.FeedServer;

/** The info-flow start-up (main.InfoFlowManager, as InfoFlowHost makes it), and waiting for its worker threads. */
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

    /** Runs the main looper until the condition holds (the DAO and network threads run on their own). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
