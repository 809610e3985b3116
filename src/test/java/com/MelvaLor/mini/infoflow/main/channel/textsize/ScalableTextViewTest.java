package com.MelvaLor.mini.infoflow.main.channel.textsize;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageObserver;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScalableTextViewTest {
    /** A FONT_SIZE_CHANGED event sizes every scalable text again from the base, its offset and its multiple. */
    @Test
    public void fontSizeChangedRecomputesTheSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        // The application's dispatcher observes every event; here one that takes none for itself.
        MessageObserver dispatcher = (message, onMainThread) -> { };
        MessageCenter.setListener(dispatcher);
        ScalableTextView text = new ScalableTextView(activity);
        text.setTextSizeOffsetDp(2.0f);
        text.setTextSizeOffsetMultiple(1.5f);
        float expected = (TextSizes.getBaseTextSize() + ThemeDrawables.dpToPx(2.0f)) * 1.5f;
        text.setTextSize(0, 5.0f);

        MessageCenter.getInstance().postMessageWithArg(EventIds.FONT_SIZE_CHANGED, 0, null);
        ShadowLooper.idleMainLooper();

        assertEquals(expected, text.getTextSize(), 0.01f);
    }
}
