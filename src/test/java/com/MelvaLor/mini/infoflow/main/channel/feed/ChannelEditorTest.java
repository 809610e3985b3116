package com.MelvaLor.mini.infoflow.main.channel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.base.host.view.WindowManager2;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.ChannelEditView;
import com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview.SelectionsManageView;
import com.uc.common.util.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelEditorTest {
    private static Channel channel(long id, String name, boolean isDefault) {
        Channel channel = new Channel();
        channel.id = id;
        channel.name = name;
        channel.isDefault = isDefault;
        return channel;
    }

    private static SelectionsManageView findGrid(View view) {
        if (view instanceof SelectionsManageView) {
            return (SelectionsManageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SelectionsManageView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** Job 5: a channel tapped in "more channels" joins "my channels", and closing reports the new list (event 278). */
    @Test
    public void addingAChannelAndClosingReportsTheNewList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.init(activity);
        final List<Object> reported = new ArrayList<>();
        ChannelController controller = new ChannelController(activity, new WindowManager2(activity), (event, data, result) -> {
            if (event == 278) {
                reported.add(data.get(EventKeys.CHANNEL_LIST));
                reported.add(data.get(EventKeys.CHANGED_CHANNEL_IDS));
            }
            return true;
        });
        ChannelEditView editor = controller.getEditor();
        editor.setChannelItems(new ArrayList<>(Arrays.asList(
                channel(101, "News", true), channel(102, "Sports", true), channel(103, "Tech", false))));
        SelectionsManageView grid = findGrid(editor);

        // 4 title cells, 2 of my channels, 2 padding cells, 4 title cells: the first "more" channel is at 12.
        grid.performItemClick(null, 12, grid.getAdapter().getItemId(12));
        editor.findViewById(0x7f080152).performClick();

        assertEquals(2, reported.size());
        List<?> channels = (List<?>) reported.get(0);
        assertEquals(3, channels.size());
        Channel tech = (Channel) channels.get(2);
        assertEquals(103L, tech.id);
        assertTrue(tech.isDefault);
        assertTrue(((java.util.Set<?>) reported.get(1)).contains(103L));
        assertFalse(((java.util.Set<?>) reported.get(1)).contains(101L));
    }
}
