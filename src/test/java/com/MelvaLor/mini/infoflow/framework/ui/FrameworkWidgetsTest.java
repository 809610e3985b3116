package com.MelvaLor.mini.infoflow.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.MelvaLor.mini.infoflow.framework.ui.dialog.DialogManager;
import com.MelvaLor.mini.infoflow.framework.ui.widget.FlowLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.FlowLayoutForce;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkWidgetsTest {

    @Test
    public void dialogManagerDismissesEveryRegisteredDialogWhenTheAppLeavesTheForeground() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        MessageCenter.setListener((message, main) -> { });
        SystemInfo.getInstance();
        new DialogManager();
        List<String> dismissed = new ArrayList<>();
        DialogManager.registerDialog(() -> dismissed.add("first"));
        DialogManager.registerDialog(() -> dismissed.add("second"));
        MessageCenter.getInstance().postMessageWithArg(EventIds.FOREGROUND_CHANGED, 0, Boolean.TRUE);
        ShadowLooper.idleMainLooper();
        assertTrue(dismissed.isEmpty());
        MessageCenter.getInstance().postMessageWithArg(EventIds.FOREGROUND_CHANGED, 0, Boolean.FALSE);
        ShadowLooper.idleMainLooper();
        assertEquals(2, dismissed.size());
    }

    @Test
    public void flowLayoutWrapsItsChildrenIntoCentredRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout flow = new FlowLayout(activity);
        flow.setHorizontalSpace(10);
        flow.setVerticalSpace(5);
        flow.setHorizontalForce(FlowLayoutForce.CENTER);
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(activity), new ViewGroup.LayoutParams(100, 40));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(40 * 2 + 5, flow.getMeasuredHeight());
        assertEquals(20, flow.getChildAt(0).getLeft());
        assertEquals(130, flow.getChildAt(1).getLeft());
        assertEquals(75, flow.getChildAt(2).getLeft());
        assertEquals(45, flow.getChildAt(2).getTop());
    }
}
