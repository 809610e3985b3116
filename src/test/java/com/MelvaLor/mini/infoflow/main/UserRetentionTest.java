package com.MelvaLor.mini.infoflow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.config.AppConfig;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserRetentionTest {

    @Test
    public void launchesAreCountedAndKeptInTheSettings() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        UserRetention.recordLaunch();

        // launch count, and first launch time (no marker file: this session's start)
        assertEquals(1, AppConfig.getInt("98F7EFE378381FF3919610FD38F8C7E6", 0));
        long first = AppConfig.getLong("28DBBB37FCCE1EACD07440D52CAE1E00", 0L);
        assertTrue(first > 0 && first <= System.currentTimeMillis());
        // days with a launch
        assertEquals(1, AppConfig.getInt("A1FBBAA63DC4BDB06787C61154A01E8F", 0));
        // a fresh install starts a clean 30-day usage string
        assertEquals("000000000000000000000000000000", AppConfig.getString("DAE87864DD9561F8A1FC086139346446"));
        assertEquals("n_0", UserRetention.getUserTag());
    }
}
