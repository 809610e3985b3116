package com.MelvaLor.mini.infoflow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoFlowStartTest {

    @Test
    public void theStartSetsUpTheFeedAndCountsTheLaunch() {
        // The launch counter is read before launching, since earlier tests in the same process may
        // have raised it already.
        int launches = AppConfig.getInt("98F7EFE378381FF3919610FD38F8C7E6", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start work posted to the main looper has to run before the configuration and database
        // thread are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("your-app-id", ConfigHolder.getConfig().infoflowConfig.appId);
        assertSame(activity.getApplicationContext(), ConfigHolder.getConfig().infoflowConfig.appContext);
        assertTrue(DaoManager.getInstance().daoThread.isAlive());
        assertTrue(SystemInfo.isInitialized());

        // APP_LAUNCHED ran UserRetention.recordLaunch: this launch is counted in the settings (managers
        // of earlier tests still registered in the process-wide MessageCenter may count it too)
        assertTrue(AppConfig.getInt("98F7EFE378381FF3919610FD38F8C7E6", 0) > launches);
        // a fresh install starts a clean 30-day usage string
        assertEquals("000000000000000000000000000000", AppConfig.getString("DAE87864DD9561F8A1FC086139346446"));
    }
}
