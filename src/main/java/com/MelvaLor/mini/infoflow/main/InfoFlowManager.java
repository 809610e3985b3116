/*
 * Sets up the info-flow module when constructed. It makes sure the shared FileHelper exists, fills
 * and loads the config, gives the network layer its config, starts the DAO background thread and
 * registers for two app events. The steps depend on their order: the storage path reads
 * FileHelper.instance, and the DAO handler needs the looper of a thread that has already started.
 * After that, the only work is recording launch statistics when APP_LAUNCHED arrives.
 */
package com.MelvaLor.mini.infoflow.main;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.MelvaLor.mini.infoflow.base.system.SystemInit;
import com.MelvaLor.mini.infoflow.base.util.file.FileHelper;
import com.MelvaLor.mini.infoflow.dao.DaoHandler;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;
import com.MelvaLor.mini.infoflow.main.base.BaseReceivers;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;
import com.MelvaLor.mini.infoflow.main.config.InfoflowConfigLoader;
import com.MelvaLor.mini.infoflow.main.config.InfoflowEnvironment;
import com.uc.common.util.app.AppContextProvider;

public final class InfoFlowManager implements MessageCallback {
    public BaseReceivers engine = new BaseReceivers(AppContextProvider.getContext());

    public InfoFlowManager() {
        Context context = AppContextProvider.getContext();
        // FileHelper.instance is a shared static, so it is created only if nothing has set it yet.
        // The storage path below dereferences it.
        if (FileHelper.instance == null) {
            FileHelper.instance = new FileHelper(context);
        }

        InfoflowConfigLoader loader = ConfigHolder.getConfig();
        // ensureConfig runs before any infoflowConfig field is written. UserRetention makes the
        // same call before it writes protectedUser.
        loader.ensureConfig();
        loader.infoflowConfig.environment = new InfoflowEnvironment();
        loader.infoflowConfig.context = AppContextProvider.getContext();
        loader.infoflowConfig.appContext = AppContextProvider.getContext();
        loader.infoflowConfig.appId = "your-app-id";
        loader.infoflowConfig.channelId = SystemInfo.getChannelId();
        // Article bodies go to the file helper's folder; the A/B and app settings are read, and
        // the request layer gets its config (every feed request needs it).
        loader.infoflowConfig.storagePath = FileHelper.instance.rootDir.getPath();
        // Loading happens only after every field above is set, including storagePath.
        loader.loadInfoflowConfig();
        NetworkParamsHolder.getParams().config = com.MelvaLor.mini.infoflow.config.InfoFlowManager.getInstance();
        DaoManager daoManager = DaoManager.getInstance();
        // The second HandlerThread argument is the thread priority.
        daoManager.daoThread = new HandlerThread(DaoManager.TAG, 10);
        daoManager.daoThread.start();
        // getLooper needs a started thread, so the handler must be built after start().
        daoManager.handler = new DaoHandler(daoManager, daoManager.daoThread.getLooper());
        SystemInit.init(AppContextProvider.getContext());
        // Registration comes last, once all the state above is ready. Both events go to onMessage.
        MessageCenter.getInstance().register(this, EventIds.APP_LAUNCHED);
        MessageCenter.getInstance().register(this, EventIds.APP_READY);
    }

    @Override
    public final void onMessage(int messageId, Message message) {
        // APP_READY is registered but reaches this method with no effect.
        if (messageId == EventIds.APP_LAUNCHED) {
            UserRetention.recordLaunch();
        }
    }
}
