package com.MelvaLor.mini.infoflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;

import com.MelvaLor.mini.infoflow.dao.DaoHandler;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;
import com.MelvaLor.mini.infoflow.main.config.InfoflowConfigLoader;
import com.uc.common.util.app.AppContextProvider;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The info-flow start-up steps of main.InfoFlowManager, and waiting for its worker threads. */
public final class FeedStart {
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        InfoflowConfigLoader loader = ConfigHolder.getConfig();
        loader.ensureConfig();
        loader.infoflowConfig.context = app;
        loader.infoflowConfig.appContext = app;
        loader.infoflowConfig.storagePath = app.getFilesDir() + "/infoflow";
        loader.loadInfoflowConfig();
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
