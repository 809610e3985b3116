/*
 * Window-level helpers for one activity. A static initializer probes once, by reflection on the
 * window manager service, whether the device reports a navigation bar. Instance methods read the
 * window's fullscreen flag and change its layout-no-limits flag. scheduleHide either posts
 * hideStatusBarTask on the decor view after 1500 ms, or cancels that task and clears the no-limits
 * flag at once; onLayerChanged takes the second path. The static addOverlayView and
 * removeOverlayView attach or detach a view directly through a WindowManager, fitting application
 * window params to the host activity's fullscreen state.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.MelvaLor.mini.infoflow.base.system.SystemFlags;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;
import com.uc.reflect.ReflectionHelper;

@SuppressLint
({
  "NewApi"
})
public final class InfoFlowController
{
  // Build.MODEL substrings for which a reported navigation bar is ignored.
  private static final String[] navBarExcludedModels = { "m2 note" };
  private static boolean hasNavigationBar;
  public static boolean immersiveMode;
  public static boolean translucent;
  public static final String[] modelsWithIssue;
  private static boolean modelMatched;
  private static boolean makerMatched;
  private static final String[] excludedModels;
  private static final String[] excludedMakers;
  // There is one task per controller, so removeCallbacks in scheduleHide cancels exactly what this
  // controller posted.
  public final Runnable hideStatusBarTask = new OwnerRunnable(this);
  public Activity activity;

  static
  {
    hasNavigationBar = false;
    try
    {
      // Below API 19 no probe is made and hasNavigationBar stays false.
      if (Build.VERSION.SDK_INT >= 19)
      {
        try
        {
          // Ask the window manager service whether a navigation bar exists, ignoring the listed models
          if (Boolean.parseBoolean(String.valueOf(ReflectionHelper.invokeMethod(Class.forName("android.view.WindowManagerGlobal").getMethod("getWindowManagerService", new Class[0]).invoke(null, new Object[0]), "hasNavigationBar", null, null))))
          {
            // A MODEL containing any listed string cancels the positive result. A null MODEL never
            // matches.
            String[] arrayOfString = navBarExcludedModels;
            int i = arrayOfString.length;
            boolean excluded = false;
            for (int j = 0; j < i; j++)
            {
              String str = arrayOfString[j];
              if ((Build.MODEL != null) && (Build.MODEL.contains(str)))
              {
                excluded = true;
                break;
              }
            }
            if (!excluded)
              hasNavigationBar = true;
          }
        }
        catch (Exception localException)
        {
          // Any reflection failure leaves the value false rather than breaking class
          // initialization. The outer Throwable catch guards the same.
          hasNavigationBar = false;
          com.google.a.a.a.a.a.a_2.a();
        }
      }
      else
      {
        hasNavigationBar = false;
      }
    }
    catch (Throwable localThrowable)
    {
      com.google.a.a.a.a.a.a_2.a();
    }
    immersiveMode = false;
    translucent = false;
    modelsWithIssue = new String[] { "GT-N7100", "GT-9300", "GT-I9300" };
    modelMatched = false;
    makerMatched = false;
    excludedModels = new String[] { "GT-N7100" };
    excludedMakers = new String[] { "Xiaomi", "Meizu" };
  }

  final void onLayerChanged()
  {
    scheduleHide(false);
  }

  public InfoFlowController(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public final boolean isStatusBarVisible()
  {
    // True unless FLAG_FULLSCREEN (0x400) is set. Comparing the masked value with 1024 is the same
    // as testing that bit.
    return (0x400 & this.activity.getWindow().getAttributes().flags) != 1024;
  }

  public final void scheduleHide(boolean paramBoolean)
  {
    Window localWindow = this.activity.getWindow();
    View localView = localWindow.getDecorView();
    // Any pending post is removed first, so repeated calls keep at most one hide pending and
    // restart the 1500 ms delay.
    localView.removeCallbacks(this.hideStatusBarTask);
    if (paramBoolean)
    {
      localView.postDelayed(this.hideStatusBarTask, 1500L);
      return;
    }
    // With no delay requested, FLAG_LAYOUT_NO_LIMITS (512) is cleared at once. This is the same
    // bit that isLayoutNoLimits tests.
    localWindow.clearFlags(512);
  }

  public static final boolean isLayoutNoLimits(Window paramWindow)
  {
    WindowManager.LayoutParams localLayoutParams = paramWindow.getAttributes();
    // Null attributes count as not no-limits.
    return (localLayoutParams != null) && ((0x200 & localLayoutParams.flags) != 0);
  }

  public final void setOrientation(int paramInt)
  {
    this.activity.setRequestedOrientation(paramInt);
  }

  public static void addOverlayView(Context paramContext, View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    // Null views, and views that already have a parent, are skipped. Adding the same view twice
    // therefore does nothing the second time.
    if ((paramView == null) || (paramView.getParent() != null))
      return;
    if (SystemFlags.isDebugMode())
      ViewUtils.setSystemUiFlag(paramView);
    if ((paramLayoutParams instanceof WindowManager.LayoutParams))
    {
      WindowManager.LayoutParams localLayoutParams = (WindowManager.LayoutParams)paramLayoutParams;
      // Application window types 1 to 99 have their token cleared before adding.
      if ((localLayoutParams.type > 0) && (localLayoutParams.type <= 99))
        localLayoutParams.token = null;
      // For TYPE_APPLICATION (2), the overlay follows the host's fullscreen state. If the activity
      // is fullscreen, or the context is not an activity, it sets FLAG_FULLSCREEN and drops
      // FLAG_FORCE_NOT_FULLSCREEN. Otherwise it does the reverse and also sets
      // FLAG_TRANSLUCENT_STATUS.
      if (localLayoutParams.type == 2)
      {
        boolean statusBarVisible = (paramContext instanceof Activity)
            && ((0x400 & ((Activity)paramContext).getWindow().getAttributes().flags) != 1024);
        if (!statusBarVisible)
        {
          localLayoutParams.flags &= ~0x800;
          localLayoutParams.flags |= 0x400;
        }
        else
        {
          localLayoutParams.flags &= ~0x400;
          localLayoutParams.flags |= 0x4000800;
        }
      }
    }
    if (paramContext instanceof Activity)
    {
      WindowManager localWindowManager = ((Activity)paramContext).getWindowManager();
      try
      {
        // Failures from addView are caught here, so the caller never sees an exception.
        localWindowManager.addView(paramView, paramLayoutParams);
      }
      catch (Throwable localThrowable)
      {
        com.google.a.a.a.a.a.a_2.a();
      }
    }
    else
    {
      // Non-activity contexts go through the system window service.
      WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
      try
      {
        localWindowManager.addView(paramView, paramLayoutParams);
      }
      catch (Throwable localThrowable)
      {
        com.google.a.a.a.a.a.a_2.a();
      }
    }
  }

  public static void removeOverlayView(Context paramContext, View paramView)
  {
    // Views without a parent are skipped, mirroring the guard in addOverlayView.
    if ((paramView == null) || (paramView.getParent() == null))
      return;
    // On the activity path removeView is not wrapped, so its exceptions reach the caller, unlike
    // the service path below.
    if (paramContext instanceof Activity)
    {
      ((Activity)paramContext).getWindowManager().removeView(paramView);
    }
    else
    {
      WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
      try
      {
        localWindowManager.removeView(paramView);
      }
      catch (Throwable localThrowable)
      {
        com.google.a.a.a.a.a.a_2.a();
      }
    }
  }
}
