package com.MelvaLor.mini.infoflow.main.business.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.main.business.backup.BackupChecker;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The A/B bucket follows the remote test id and the device id; the backup folder is found. */
@RunWith(RobolectricTestRunner.class)
public class AbTestAndBackupTest {

    @Test
    public void bucketOnlyInsideTheRunningTest() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        AppConfig.putString("abtest_select_id", "video_list_7");
        AppConfig.putString("UBIUtdId", "device-utdid-1");
        // another test id: no bucket
        assertEquals(AbTestConstants.NONE, AbTestBucket.selectBucket("other_test"));
        int expected = Math.abs("device-utdid-1".hashCode() % 2) == 0 ? AbTestConstants.GROUP_A : AbTestConstants.GROUP_B;
        assertEquals(expected, AbTestBucket.selectBucket("video_list_7"));
        // the bucket stays once picked
        AppConfig.putString("UBIUtdId", "another-device");
        assertEquals(expected, AbTestBucket.selectBucket("video_list_7"));
    }

    @Test
    public void backupFolderIsFound() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        assertFalse(BackupChecker.exists());
        File dir = new File(Environment.getExternalStorageDirectory(), "BackUpUcTouTiao/" + AppContextProvider.getPackageName());
        assertTrue(dir.mkdirs());
        assertTrue(BackupChecker.exists());
    }
}
