/* Stand-in: the vendor upgrade SDK (com.ucweb.upgrade). What a check tells its caller, on the main thread. */
package com.ucweb.upgrade.callback;

import com.ucweb.upgrade.UpdateInfo;

public interface UpdateCallback {
    void onCheckStart();

    void onCheckDone(boolean success);

    void onUpdateAvailable(UpdateInfo updateInfo);
}
