package com.MelvaLor.mini.services.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.MelvaLor.mini.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void asksForThePermissionsNotGrantedAndReportsTheResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Network state is granted up front, so only CAMERA is still missing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        String[] wanted = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA};
        int code = PermissionRequestRegistry.generateRequestCode();
        PermissionHelper helper = new PermissionHelper(activity, code, wanted);
        // requestCodes holds indexes into wanted for the permissions not yet granted; here that is
        // only index 1.
        for (int i = 0; i < wanted.length; i++) {
            if (PermissionHelper.checkPermission(activity, wanted[i]) != PackageManager.PERMISSION_GRANTED) {
                helper.requestCodes.add(i);
            }
        }
        final List<String> results = new ArrayList<>();
        PermissionDelegate delegate = new PermissionDelegate(helper);
        delegate.listener = new PermissionResultListener() {
            @Override
            public void onRequestFinished() {
                results.add("finished");
            }

            @Override
            public void onRequestResult(String[] granted) {
                results.add(String.join(",", granted));
            }
        };
        // Registered under the request code so the activity's result callback can reach the
        // delegate. The entry is removed once the result is handled.
        PermissionRequestRegistry.getInstance().handlers.put(code, delegate);
        helper.requestPermissionsIfNotRunning();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        // Only the missing permission is requested, under the code from the registry.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The result is fed in by hand, with one grant for the one permission requested.
        activity.onRequestPermissionsResult(code, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The granted list is reported before "finished".
        assertEquals(List.of(Manifest.permission.CAMERA, "finished"), results);
        assertNull(PermissionRequestRegistry.getInstance().handlers.get(code));
    }
}
