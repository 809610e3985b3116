package com.MelvaLor.mini.infoflow.main.source.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareBarsTest {

    @Test
    public void buildsTheToolbarFromItsSectionAndTheMenuFromItsItems() {
        Application app = FeedStart.start();
        ChannelSection section = new ChannelSection();
        section.items = new ArrayList<>(Arrays.asList(link("add_comment_item"), link("goto_comment_id"), link("share_item")));
        ShareToolBar bar = new ShareToolBar(app);
        final List<View> clicked = new ArrayList<>();
        bar.setItemOnClickListener(clicked::add);
        bar.setToolBarConfig(section);

        View comment = section.items.get(1).owner != null ? section.items.get(1).owner : find(bar, CommentCountBarItem.class);
        assertTrue(comment instanceof CommentCountBarItem);
        assertTrue(find(bar, TextBarItem.class) != null);
        View share = find(bar, TintedBarItem.class);
        assertEquals("icon_share_s.svg", ((BarItemView) share).item.image);
        bar.setCommentText(12);
        assertEquals("12", ((CommentCountBarItem) comment).count);
        share.performClick();
        assertSame(share, clicked.get(0));

        ShareMenuView menu = new ShareMenuView(app);
        menu.setArrayList(MenuItems.createMenuItems(0));
        List<String> titles = new ArrayList<>();
        collectTexts(menu, titles);
        assertEquals(Arrays.asList("Copy", "Favorite", "Save picture", "Share"), titles);
    }

    private static ChannelLink link(String id) {
        ChannelLink link = new ChannelLink();
        link.id = id;
        return link;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
