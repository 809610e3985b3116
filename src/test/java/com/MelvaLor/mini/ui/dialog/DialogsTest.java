package com.MelvaLor.mini.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.ui.edittext.UnderlineEditText;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
    }

    private static <T> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void choiceDialogReportsTheTappedItemAndCloses() {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setItems(Arrays.asList("Small", "Medium", "Large"), 1);
        final int[] chosen = {-1};
        dialog.listener = index -> chosen[0] = index;
        dialog.show();
        assertTrue(dialog.isShowing());

        List<View> items = new ArrayList<>();
        for (View v : find(dialog.getWindow().getDecorView(), View.class, new ArrayList<View>())) {
            if (v.getTag() instanceof ItemHolder) {
                items.add(v);
            }
        }
        assertEquals(3, items.size());
        assertEquals(View.VISIBLE, ((ItemHolder) items.get(1).getTag()).leftView.getVisibility());
        assertEquals(View.INVISIBLE, ((ItemHolder) items.get(0).getTag()).leftView.getVisibility());

        items.get(2).performClick();
        assertEquals(2, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imageCodeDialogShowsTheCodeAndConfirmsTheTypedText() {
        final List<String> confirmed = new ArrayList<>();
        ImageCodeDialog dialog = imageCodeDialog(confirmed);
        dialog.show();

        View decor = dialog.getWindow().getDecorView();
        android.widget.ImageView image = find(decor, android.widget.ImageView.class, new ArrayList<android.widget.ImageView>()).get(0);
        // 80x20 at the fixed view height keeps its 4:1 ratio
        assertEquals(4 * image.getLayoutParams().height, image.getLayoutParams().width);
        find(decor, UnderlineEditText.class, new ArrayList<UnderlineEditText>()).get(0).setText("x7kq");

        dialog.getPositiveButton().performClick();
        assertEquals(Arrays.asList("Verify", "k1", "x7kq"), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imageCodeDialogKeepsItsCodeWhenTheNewDataIsNoImage() {
        final List<String> confirmed = new ArrayList<>();
        ImageCodeDialog dialog = imageCodeDialog(confirmed);
        dialog.setImageData("k2", Base64.encodeToString("no picture".getBytes(), Base64.DEFAULT));
        dialog.setImageData("k3", "abcde");
        dialog.show();

        dialog.getPositiveButton().performClick();
        assertEquals("k1", confirmed.get(1));
    }

    /** An image code dialog showing an 80x20 picture under the key k1; a confirm adds its title, key and text. */
    private ImageCodeDialog imageCodeDialog(final List<String> confirmed) {
        Bitmap code = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);

        ImageCodeDialog dialog = new ImageCodeDialog(activity, "Verify");
        dialog.listener = new ActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String title, String key, String text) {
                confirmed.addAll(Arrays.asList(title, key, text));
            }
        };
        dialog.setImageData("k1", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        return dialog;
    }

    @Test
    public void toggleDialogFlipsItsCheckboxAndCancelCloses() {
        ToggleDialog dialog = new ToggleDialog(activity);
        dialog.show();
        assertFalse(dialog.checkBox.isSelected());
        ((View) dialog.titleView.getParent()).performClick();
        assertTrue(dialog.checkBox.isSelected());

        dialog.getNegativeButton().performClick();
        assertFalse(dialog.isShowing());
    }
}
