package com.MelvaLor.mini.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.MessageRouter;
import com.MelvaLor.mini.base.host.DefaultHostContext;
import com.MelvaLor.mini.feature.account.info.AccountWindow;
import com.MelvaLor.mini.feature.account.login.LoginWindow;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class AccountWindowsTest {
    private DefaultHostContext host;
    /** MessageSender holds its receiver weakly; the test keeps it, as the Application does. */
    private MessageRouter router;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        host = new DefaultHostContext(activity);
        host.getWindowBase().attachToActivity(activity);
        host.getHistoryStack().add(new com.MelvaLor.mini.base.host.view.HistoryEntry(activity));
        AccountController controller = new AccountController();
        controller.bindEnvironment(host);
        router = new MessageRouter();
        router.register(controller, MessageIds.SHOW_ACCOUNT_WINDOW, MessageIds.SHOW_LOGIN_WINDOW);
        MessageSender.getInstance().receiver = new WeakReference<>(router);
        MessageCenter.setListener(router);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void windowsOpenAndSignInFailsWithItsToast() {
        MessageSender.getInstance().sendEmpty(MessageIds.SHOW_ACCOUNT_WINDOW);
        ShadowLooper.idleMainLooper();
        assertTrue(host.getWindowBase().getCurrentWindow() instanceof AccountWindow);
        assertTrue(find(host.getWindowBase().getCurrentWindow(), "未登录") != null);

        MessageSender.getInstance().sendMessageWithArg(MessageIds.SHOW_LOGIN_WINDOW, 0, null);
        ShadowLooper.idleMainLooper();
        LoginWindow login = (LoginWindow) host.getWindowBase().getCurrentWindow();
        assertFalse(AccountManager.isLoggedIn());
        // The window's title reads 登录 too; the button is the column's last row.
        find(((ViewGroup) login.getChildAt(0)).getChildAt(3), "登录").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void resetStoresTheNewState() {
        Context context = AppContextProvider.getContext();
        MessageCenter.getInstance().postMessageWithArg(EventIds.ACCOUNT_RESET, 0, null);
        ShadowLooper.idleMainLooper();
        // The store keeps the controller's flag, which a reset sets.
        assertTrue(context.getSharedPreferences("sync_state", Context.MODE_PRIVATE).getBoolean("signed_out", false));
    }
}
