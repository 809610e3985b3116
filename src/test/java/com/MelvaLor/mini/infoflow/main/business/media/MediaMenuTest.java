package com.MelvaLor.mini.infoflow.main.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;
import com.MelvaLor.mini.infoflow.framework.PopupLayer;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.source.share.ShareItemConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A long press on a media card opens popup layer 202 with dislike (or favourite) and share. */
@RunWith(RobolectricTestRunner.class)
public class MediaMenuTest {

    private static void items(View view, List<View> found) {
        if (view.getTag() instanceof ShareItemConfig) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                items(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static List<String> shownTypes(PopupLayer layer, List<View> views) {
        items(layer, views);
        List<String> types = new ArrayList<>();
        for (View v : views) {
            if (v.isShown()) {
                types.add(((ShareItemConfig) v.getTag()).type);
            }
        }
        return types;
    }

    @Test
    public void longPressMenuOffersDislikeOrFavouriteAndShare() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoFlowPanel panel = launcher.hostContext.getInfoFlowPanel();
        MediaMenuController menu = new MediaMenuController(launcher, null, panel);
        PooledBundle press = PooledBundle.obtain();
        press.put(EventKeys.CARD, Article.fromJson(new JSONObject().put("id", "m1").put("title", "Clip").put("item_type", 8), false));
        press.put(EventKeys.TITLE, "Clip");
        press.put(EventKeys.SUBTITLE, "http://video.test/m1");

        menu.showMenu(press, 1);
        ShadowLooper.idleMainLooper();
        PopupLayer layer = panel.getLayer(202);
        assertNotNull(layer.container.getParent());
        assertEquals(List.of("nointereset", "sys_share"), shownTypes(layer, new ArrayList<>()));

        // a card elsewhere: favourite instead of dislike; a chosen item closes the menu
        panel.dismissPanel(202);
        menu.showMenu(press, 2);
        ShadowLooper.idleMainLooper();
        List<View> views = new ArrayList<>();
        assertEquals(List.of("favo", "sys_share"), shownTypes(layer, views));
        views.get(views.size() - 2).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(layer.container.getParent());
    }
}
