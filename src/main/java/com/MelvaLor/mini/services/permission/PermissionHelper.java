/*
 * Requests and checks runtime permissions by calling requestPermissions and checkSelfPermission on
 * the context through reflection, caching the Method objects in static fields. Each helper keeps
 * its permission array, a hash of it, and requestCodes, a list of indexes that choose which
 * permissions to ask for. Before asking, requestPermissionsIfNotRunning scans
 * PermissionRequestRegistry and skips the request when another provider with the same permission
 * hash is already registered.
 */
package com.MelvaLor.mini.services.permission;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Computed once when the class loads.
     */
    private static boolean supportsRuntimePermission = false;
    /**
     * Shared by all instances; the Methods are looked up and called under the class lock.
     */
    private static Method checkSelfPermissionMethod = null;
    private static Method requestPermissionsMethod = null;
    private static Method cachedMethod = null;
    public Context context;
    public int requestCode;
    public String[] permissions;
    public boolean enabled = true;
    /**
     * Entries are used as indexes into permissions, so each must lie between 0 and
     * permissions.length - 1.
     */
    public List<Integer> requestCodes;
    /**
     * -1 marks a null or empty permission array; such helpers never match in the running-request
     * scan.
     */
    public int permissionsHash;

    static {
        // True on SDK 23 and above, or on a preview build with the MNC codename.
        supportsRuntimePermission = "MNC".equals(Build.VERSION.CODENAME) || Build.VERSION.SDK_INT >= 23;
    }

    public PermissionHelper(Context context, int requestCode, String[] permissions) {
        this.context = context;
        this.requestCode = requestCode;
        this.permissions = permissions;
        requestCodes = new ArrayList<>();
        // Computed once here; assigning permissions later does not update it.
        permissionsHash = computeHash(this.permissions);
    }

    /**
     * Order-sensitive hash with multiplier 97 that wraps on overflow; for example, ["a", "b"]
     * gives 1*97+97 = 194, then 194*97+98 = 18916.
     */
    private static int computeHash(String[] array) {
        if (array == null || array.length <= 0) {
            return -1;
        }
        int hash = 1;

        for (int i = 0; i < array.length; i++) {
            // Null entries count as 0.
            hash = (array[i] == null ? 0 : array[i].hashCode()) + (hash * 97);
        }
        return hash;
    }

    /**
     * Returns the selected permissions in list order; an empty list gives an empty array.
     */
    public final String[] getPermissions() {
        String[] permissionArr = new String[requestCodes.size()];
        for (int i = 0; i < permissionArr.length; i++) {
            permissionArr[i] = permissions[requestCodes.get(i).intValue()];
        }
        return permissionArr;
    }

    public final void requestPermissionsIfNotRunning() {
        // Does nothing when no indexes are selected.
        if (requestCodes.size() > 0) {
            PermissionRequestRegistry permissionRequestRegistry = PermissionRequestRegistry.getInstance();
            int hash = permissionsHash;
            int size = permissionRequestRegistry.handlers.size();
            int matchCount = 0;
            boolean hasRunningHandler = false;
            for (int i = 0; i < size; i++) {
                PermissionHelperProvider permissionHelperProvider = permissionRequestRegistry.handlers.valueAt(i);

                if (permissionHelperProvider != null) {
                    PermissionHelper helper = permissionHelperProvider.getHelper();

                    if (helper != null && helper.permissionsHash != -1 && helper.permissionsHash == hash) {
                        // The first match is tolerated, so only a second provider with the same
                        // hash counts as a running request.
                        matchCount++;
                        // 另一个相同权限组的请求正在进行
                        if (matchCount > 1) {
                            new StringBuilder("hasRunningHandler permissionsHashCode:").append(hash).append(" true");
                            hasRunningHandler = true;
                            break;
                        }
                    }
                }
            }

            if (!hasRunningHandler) {
                String[] permissions = getPermissions();
                invokeRequestPermissions(context, permissions, requestCode);
            }
        }
    }

    /**
     * Does nothing for a null context. Later calls reuse the Method found on the first context's
     * class. Any reflection exception is caught, so no request is made and the caller is not told.
     */
    private static synchronized void invokeRequestPermissions(Context context, String[] permissions, int requestCode) {
        if (context != null) {
            try {
                if (requestPermissionsMethod == null) {
                    requestPermissionsMethod = context.getClass().getMethod("requestPermissions", String[].class, Integer.TYPE);

                    requestPermissionsMethod.setAccessible(true);
                }

                requestPermissionsMethod.invoke(context, permissions, Integer.valueOf(requestCode));
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }

    /**
     * Returns 0, Android's granted value, when runtime permissions are unsupported; returns -1,
     * the denied value, for a null context or any reflection failure; otherwise returns the value
     * given by checkSelfPermission.
     */
    public static int checkPermission(Context context, String permission) {
        int result = 0;
        if (supportsRuntimePermission) {
            if (context == null) {
                result = -1;
            } else {
                synchronized (PermissionHelper.class) {
                    int intValue;

                    try {
                        if (checkSelfPermissionMethod == null) {
                            checkSelfPermissionMethod = context.getClass().getMethod("checkSelfPermission", String.class);
                            checkSelfPermissionMethod.setAccessible(true);
                        }
                        intValue = ((Integer) checkSelfPermissionMethod.invoke(context, new Object[]{permission})).intValue();
                    } catch (Exception e) {
                        com.google.a.a.a.a.a.a_2.a();
                        intValue = -1;
                    }
                    result = intValue;

                }
            }
        }
        return result;
    }

    public static boolean isRuntimePermissionSupported() {
        return supportsRuntimePermission;
    }
}
