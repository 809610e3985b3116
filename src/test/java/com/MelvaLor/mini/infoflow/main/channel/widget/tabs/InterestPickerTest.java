package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import static org.junit.Assert.assertEquals;
import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.find;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;
import com.MelvaLor.mini.infoflow.main.config.ConfigHolder;
import com.MelvaLor.mini.infoflow.main.config.InfoflowEnvironment;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.feed.BaseChannelHandler;

import localhost.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 7: the interest picker sends the chosen tags to the server (RolesRequest) and the feed reloads its channels. */
@RunWith(RobolectricTestRunner.class)
public class InterestPickerTest {

    @Test
    public void chosenTagsGoToTheServerAndTheChannelsReload() throws Exception {
        FeedServer server = FeedServer.startAndPoint();
        try {
            FeedStart.start();
            // What main.InfoFlowManager's start sets up for the request layer (not yet joined at the start).
            ConfigHolder.getConfig().infoflowConfig.environment = new InfoflowEnvironment();
            NetworkParamsHolder.getParams().config = InfoFlowManager.getInstance();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final List<Integer> events = new ArrayList<>();
            EntryVisitor feed = (key, data, extra) -> events.add(key);
            BaseChannelHandler handler = new BaseChannelHandler(feed, activity.hostContext);
            ChannelListAdapter picker = new ChannelListAdapter(activity, handler, handler, new ArrayList<>(Arrays.asList("Football")));
            handler.getPageManager().pushWindow(picker, false);

            find(picker, PressableTextView.class).performClick();
            FeedStart.await(() -> events.contains(25));

            String[] sent = null;
            for (String[] r : server.received) {
                if (r[0].startsWith("user/role")) {
                    sent = r;
                }
            }
            assertTrue("no roles request reached the server", sent != null);
            assertTrue(sent[1], sent[1].contains("Football"));
            assertTrue(handler.getPageManager().getTopWindow() != picker);
        } finally {
            server.stop();
        }
    }

}
