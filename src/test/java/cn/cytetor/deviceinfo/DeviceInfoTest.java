package cn.cytetor.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;

import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void collectsWhatTheHostOffers() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the first DeviceInfo call below.
        AppContextProvider.init(app);

        // The SDK level the test runner emulates, as a string.
        assertEquals("35", DeviceInfo.getSdkVersion());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // A level of 57 on a scale of 100 gives 0.57.
        assertEquals("0.57", DeviceInfo.getBatteryLevel());

        String packages = DeviceInfo.getInstalledPackagesHash();
        // A fixed-length hash of the package list; installing one more package must change it.
        assertEquals(32, packages.length());
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        assertNotEquals(packages, DeviceInfo.getInstalledPackagesHash());

        DeviceInfo info = new DeviceInfo((byte) 0);
        // With an empty clipboard the hash is this fixed value.
        assertEquals("001673D5F7B80D4C", info.getClipboardHash());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("l", "copied"));
        // The clip text "copied" followed by two nulls, hashed, then cut to its first 16
        // characters.
        assertEquals(CodecUtil.md5Hex("copiednullnull").substring(0, 16), info.getClipboardHash());

        assertFalse(DeviceInfo.isSuspicious());
    }
}
