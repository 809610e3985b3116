package com.MelvaLor.mini.services.networkstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.uc.common.util.app.AppContextProvider;
import com.uc.util.net.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @Test
    public void aConnectivityChangeReachesTheListenersAndTheNetworkTypeFollows() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final int[] changes = {0};
        NetworkListener listener = () -> changes[0]++;
        // Registered before any broadcast, so the counter goes up by exactly one for each
        // connectivity change.
        RegistryHolder.registry.addListener(listener);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's active network sends no broadcast of its own, so the test sends
        // CONNECTIVITY_ACTION itself.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the main looper, so it has to be idled before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertTrue(NetworkUtil.isWifi());
        assertEquals("WIFI", SystemUtil.getApn());

        // 13 is LTE
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        // The counter is cumulative: 1 after the Wi-Fi change and 2 after this one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes[0]);
        assertEquals("4G", NetworkUtil.getNetworkTypeName());
        assertTrue(NetworkUtil.isMobile());
    }
}
