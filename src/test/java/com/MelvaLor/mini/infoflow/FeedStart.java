package com.MelvaLor.mini.infoflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;

import com.MelvaLor.mini.infoflow.dao.DaoHandler;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.config.InfoflowConfigData;
import com.uc.common.util.app.AppContextProvider;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The info-flow start-up steps of main.InfoFlowManager, and waiting for its worker threads. */
public final class FeedStart {
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        InfoflowConfigData config = new InfoflowConfigData();
        InfoFlowManager.getInstance().config = config;
        config.context = app;
        config.appContext = app;
        config.storagePath = app.getFilesDir() + "/infoflow";
        DaoManager dao = DaoManager.getInstance();
        dao.mDatabase = null;
        dao.daoThread = new HandlerThread(DaoManager.TAG, 10);
        dao.daoThread.start();
        dao.handler = new DaoHandler(dao, dao.daoThread.getLooper());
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
