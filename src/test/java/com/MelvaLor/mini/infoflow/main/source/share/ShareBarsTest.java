package com.MelvaLor.mini.infoflow.main.source.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareBarsTest {

    @Test
    public void buildsTheToolbarFromItsSectionAndTheMenuFromItsItems() {
        Application app = FeedStart.start();
        ChannelSection section = new ChannelSection();
        // Wrapped in an ArrayList so the list can be resized; Arrays.asList alone is fixed-size.
        // The comment link is at index 1.
        section.items = new ArrayList<>(Arrays.asList(link("add_comment_item"), link("goto_comment_id"), link("share_item")));
        ShareToolBar bar = new ShareToolBar(app);
        final List<View> clicked = new ArrayList<>();
        bar.setItemOnClickListener(clicked::add);
        bar.setToolBarConfig(section);

        // Uses the view recorded as the link's owner if there is one. Otherwise it takes the first
        // CommentCountBarItem in the bar's tree.
        View comment = section.items.get(1).owner != null ? section.items.get(1).owner : find(bar, CommentCountBarItem.class);
        assertTrue(comment instanceof CommentCountBarItem);
        assertTrue(find(bar, TextBarItem.class) != null);
        View share = find(bar, TintedBarItem.class);
        // link() sets only the id, so this icon name comes from the bar, not from the section.
        assertEquals("icon_share_s.svg", ((BarItemView) share).item.image);
        bar.setCommentText(12);
        // The count is kept as text, so 12 becomes "12".
        assertEquals("12", ((CommentCountBarItem) comment).count);
        share.performClick();
        // The listener receives the clicked item view itself.
        assertSame(share, clicked.get(0));

        ShareMenuView menu = new ShareMenuView(app);
        menu.setArrayList(MenuItems.createMenuItems(0));
        List<String> titles = new ArrayList<>();
        collectTexts(menu, titles);
        // The four titles appear in the depth-first order of the menu's views.
        assertEquals(Arrays.asList("Copy", "Favorite", "Save picture", "Share"), titles);
    }

    @Test
    public void savesAPictureAsJpegAndAnnouncesIt() throws Exception {
        Application app = FeedStart.start();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FeedState state = new FeedState();
        // run() is called on the test thread. The scan broadcast can arrive later, which is why
        // the test waits for it.
        new ImageSaveTask(state, bitmap, "pic1").run();
        FeedStart.await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(scan.getData().getPath())) {
            in.read(head);
        }
        // A JPEG file starts with the bytes FF D8, so these two bytes show the file was written as
        // JPEG and not as PNG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
    }

    private static ChannelLink link(String id) {
        ChannelLink link = new ChannelLink();
        link.id = id;
        return link;
    }

    /**
     * Depth-first search that returns the first view of the type, including the root itself, or
     * null if there is none.
     */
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
        // Empty texts are skipped so they do not show up as blank titles. A TextView with text is
        // not searched further.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
