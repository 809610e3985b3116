package cn.cytetor.deviceinfo;

import android.content.Context;

import com.uc.common.util.app.AppContextProvider;

/**
 * The context that DeviceInfo reads the host through: the application's.
 */
final class ContextHolder {
    /**
     * Fixed at this class's first use, so AppContextProvider.init must have run before then.
     */
    static final Context context = AppContextProvider.getAppContext();
}
