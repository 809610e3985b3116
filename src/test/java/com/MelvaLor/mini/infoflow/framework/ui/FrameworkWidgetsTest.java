package com.MelvaLor.mini.infoflow.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.framework.ui.dialog.DialogManager;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.CircleImageView;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.RoundedFrameLayout;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.ShapeType;
import com.MelvaLor.mini.infoflow.framework.ui.widget.FlowLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.FlowLayoutForce;
import com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.BaseDialogBuilder;
import com.MelvaLor.mini.infoflow.framework.ui.widget.dialog.DialogBuilder;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkWidgetsTest {

    @Test
    public void dialogManagerDismissesEveryRegisteredDialogWhenTheLauncherLeavesTheForeground() {
        // setup() brings the launcher to the resumed state, so the pause and stop below are real
        // lifecycle steps.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> dismissed = new ArrayList<>();
        DialogManager.registerDialog(() -> dismissed.add("first"));
        DialogManager.registerDialog(() -> dismissed.add("second"));
        // Pausing alone must leave the registered dialogs open; the main looper is idled so that
        // any posted dismissal would already have run.
        launcher.pause();
        ShadowLooper.idleMainLooper();
        assertTrue(dismissed.isEmpty());
        // Only stopping, when the launcher leaves the foreground, dismisses the dialogs, and each
        // registered one is dismissed, which gives two entries.
        launcher.stop();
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
        // Three 100 x 40 children in a 250-wide layout: two fit in a row (100 + 10 + 100 = 210)
        // and a third would need 320.
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(activity), new ViewGroup.LayoutParams(100, 40));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        // Two rows of 40 with 5 of vertical space between them gives 85.
        assertEquals(40 * 2 + 5, flow.getMeasuredHeight());
        // Centring the first row leaves (250 - 210) / 2 = 20 on each side, and the second child
        // starts at 20 + 100 + 10 = 130.
        assertEquals(20, flow.getChildAt(0).getLeft());
        assertEquals(130, flow.getChildAt(1).getLeft());
        // The lone child of the second row is centred at (250 - 100) / 2 = 75 and starts below row
        // one at 40 + 5 = 45.
        assertEquals(75, flow.getChildAt(2).getLeft());
        assertEquals(45, flow.getChildAt(2).getTop());
    }

    @Test
    public void dialogBuilderShowsTitleTextAndButtonsAndCancelDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity.getApplication());
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.addTitle("Pick one");
        dialog.addCenteredLayout().addText("Body", 17);
        dialog.addCenteredLayout().addButtons();
        dialog.setTitleIcon("dialog_title_default_icon.png");
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // The confirm button sits in the buttons row, whose parent is the dialog's content root
        // holding the title, text and buttons rows.
        ViewGroup root = (ViewGroup) dialog.findViewById(BaseDialogBuilder.ID_CONFIRM).getParent().getParent();
        assertEquals(3, root.getChildCount());
        assertEquals("Body", ((TextView) ((LinearLayout) root.getChildAt(1)).getChildAt(0)).getText().toString());
        LinearLayout buttons = (LinearLayout) root.getChildAt(2);
        // Confirm comes first in the row, then cancel.
        assertEquals(BaseDialogBuilder.ID_CONFIRM, buttons.getChildAt(0).getId());
        assertEquals(BaseDialogBuilder.ID_CANCEL, buttons.getChildAt(1).getId());
        dialog.findViewById(BaseDialogBuilder.ID_CANCEL).performClick();
        // The dismissal is checked only after idling, in case it is posted to the main looper.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleImageViewAndRoundedLayoutsDrawTheirShapes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 20 x 10 bitmap is not square and must still fill the 100 x 100 view, since even the
        // top-middle pixel is read as red.
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        for (int type : new int[] {ShapeType.CIRCLE, ShapeType.ROUND_RECT}) {
            CircleImageView view = new CircleImageView(activity);
            view.setType(type);
            view.setRoundRadius(10);
            view.setImageBitmap(red);
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);
            Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(out));
            assertEquals(Color.RED, out.getPixel(50, 50));
            assertEquals(Color.RED, out.getPixel(50, 2));
            // The very corner lies outside both the circle and a round rect of radius 10.
            assertEquals(0, Color.alpha(out.getPixel(1, 1)));
            // (10, 10) is inside the radius-10 round rect but about 56.6 from the centre, outside
            // the radius-50 circle, so only the circle leaves it transparent.
            assertEquals(type == ShapeType.CIRCLE, Color.alpha(out.getPixel(10, 10)) == 0);
        }
        RoundedFrameLayout rounded = new RoundedFrameLayout(activity);
        rounded.setRadius(20);
        View fill = new View(activity);
        fill.setBackgroundColor(Color.RED);
        rounded.addView(fill);
        rounded.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        rounded.layout(0, 0, 100, 60);
        Bitmap out = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        rounded.draw(new Canvas(out));
        // A 100 x 60 layout with radius 20 keeps the centre and the middle of the top edge, but
        // clips both the top-left and bottom-right corners.
        assertEquals(Color.RED, out.getPixel(50, 30));
        assertEquals(Color.RED, out.getPixel(50, 1));
        assertEquals(0, Color.alpha(out.getPixel(1, 1)));
        assertEquals(0, Color.alpha(out.getPixel(98, 58)));
    }
}
