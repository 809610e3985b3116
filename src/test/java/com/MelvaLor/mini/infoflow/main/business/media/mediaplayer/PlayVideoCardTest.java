package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import static com.MelvaLor.mini.feature.webclient.OpenUrlTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.MediaViewCallback;
import com.MelvaLor.mini.feature.webclient.OpenUrlTest;
import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoCard;

import localhost.FeedServer;
import localhost.VpsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A video card plays through the VPS server and the player; an engine error shows its text. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoCardTest {
    private FrameLayout cardSlot;
    /** The card's host (MediaFlowController holds it weakly). */
    private MediaViewCallback host;

    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // the clock moves on with the wait, so the engine's timed events come
        FeedStart.await(java.time.Duration.ofMillis(20), condition);
    }

    private static com.uc.apollo.widget.VideoView engineView(View view) {
        if (view instanceof com.uc.apollo.widget.VideoView) {
            return (com.uc.apollo.widget.VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                com.uc.apollo.widget.VideoView found = engineView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView playerView(View view) {
        if (view instanceof com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView) {
            return (com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (playerView(((ViewGroup) view).getChildAt(i)) != null) {
                return playerView(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    private static MediaPlayer engineMediaPlayer(com.uc.apollo.widget.VideoView view) throws Exception {
        java.lang.reflect.Field apollo = com.uc.apollo.widget.VideoView.class.getDeclaredField("mediaPlayer");
        apollo.setAccessible(true);
        Object player = apollo.get(view);
        java.lang.reflect.Field android = player.getClass().getDeclaredField("player");
        android.setAccessible(true);
        return (MediaPlayer) android.get(player);
    }

    private static boolean playing() {
        Object answer = MessageSender.getInstance().callWithWhat(MessageIds.IS_PLAYING);
        return Integer.valueOf(1).equals(answer);
    }

    /** Wi-Fi on, then the launcher. */
    public static MainActivity launch() throws Exception {
        return launch(ConnectivityManager.TYPE_WIFI);
    }

    /** The network of that type on, then the launcher as a new process. */
    private static MainActivity launch(int network) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                network, 0, true, NetworkInfo.State.CONNECTED));
        java.lang.reflect.Field receiver = com.uc.util.net.NetworkUtil.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return FeedStart.launch(null).get();
    }

    private MainActivity start() throws Exception {
        MainActivity launcher = launch();
        cardSlot = new FrameLayout(launcher);
        launcher.addContentView(cardSlot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        // the card that hosts the player
        host = new MediaViewCallback() {
            @Override
            public void onHide() {
            }

            @Override
            public void onEvent(int eventCode, Object data) {
            }

            @Override
            public void onViewAttached(View view) {
                if (view != null) {
                    cardSlot.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            @Override
            public void onShow() {
            }
        };
        MediaFlowController.getInstance().bindCallback(host);
        return launcher;
    }

    /** The page's script asks for a video (the JS API video.play, as a page calls UCShellJava.sdkInvoke); it plays in the video list over the page. */
    private static void pagePlays(MainActivity launcher, String id, String pageUrl) throws Exception {
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "https://news.example/" + id);
        shadowOf(Looper.getMainLooper()).idle();
        com.MelvaLor.mini.feature.webclient.BrowserWindow window = (com.MelvaLor.mini.feature.webclient.BrowserWindow) launcher.hostContext.getWindowBase().getRootWindow2();
        window.getWebView().getJsApiManager().jsInterface.sdkInvoke("video.play", new JSONObject().put("title", "Clip " + id).put("time", "60")
                .put("cover", "c.png").put("url", pageUrl).put("video_id", id).put("aid", id).toString(), "cb1", 0);
    }

    /** A page's video.play plays its video first in the video list, on screen. */
    @Test
    public void aCardPlaysTheStreamTheServerGives() throws Exception {
        VpsServer server = VpsServer.startAndPoint();
        server.put("http://video.test/card1", "Clip 1", "http://cdn.test/card1.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity launcher = start();

        pagePlays(launcher, "v1", "http://video.test/card1");
        View screen = launcher.getWindow().getDecorView();
        await(() -> engineView(screen) != null && engineView(screen).isPlaying());
        assertTrue("the engine does not play", engineView(screen) != null && engineView(screen).isPlaying());
        assertTrue(playing());
        assertTrue(launcher.hostContext.getWindowBase().getCurrentWindow() instanceof com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmersionView);
        assertEquals("http://video.test/card1", MediaFlowController.getPlayerUrl());
    }

    /** The full-screen info bar's clock is drawn in another colour than the bar behind it. */
    @Test
    public void theInfoBarsClockStandsOutFromTheBar() throws Exception {
        VpsServer.startAndPoint().put("http://video.test/card4", "Clip 4", "http://cdn.test/card4.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity launcher = start();
        pagePlays(launcher, "v4", "http://video.test/card4");
        View screen = launcher.getWindow().getDecorView();
        await(() -> engineView(screen) != null && engineView(screen).isPlaying());
        ViewGroup infoBar = playerView(screen).findViewById(21);
        TextView clock = (TextView) infoBar.getChildAt(infoBar.getChildCount() - 1);
        int bar = ((android.graphics.drawable.ColorDrawable) infoBar.getBackground()).getColor();
        assertTrue("the clock has the bar's colour", clock.getCurrentTextColor() != bar);
    }

    @Test
    public void anEngineErrorShowsItsText() throws Exception {
        VpsServer server = VpsServer.startAndPoint();
        server.put("http://video.test/card2", "Clip 2", "http://cdn.test/card2.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity launcher = start();

        pagePlays(launcher, "v2", "http://video.test/card2");
        View screen = launcher.getWindow().getDecorView();
        await(() -> engineView(screen) != null && engineView(screen).isPlaying());
        // the stream breaks off: the engine reports an I/O error (-1004)
        shadowOf(engineMediaPlayer(engineView(screen))).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
        // the engine's -1004 (an I/O error) is told as the network-timeout text
        String text = launcher.getString(com.MelvaLor.mini.R.string.vl);
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertTrue(!playing());
    }

    /** Taps the text as a finger does: the view that takes the tap is the text or the nearest parent with a listener. */
    private static void tapText(View root, String text) {
        View view = text(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** From the launcher: the play button of the Sports channel's video card plays its video, parsed by the VPS server, in the card. */
    @Test
    public void aFeedVideoCardsPlayButtonPlaysItsVideo() throws Exception {
        VpsServer.startAndPoint().put("http://video.test/102003", "Highlights", "http://cdn.test/102003.mp4");
        VideoCard shown = tapSportsVideo(launchFeed(ConnectivityManager.TYPE_WIFI));
        await(() -> engineView(shown) != null && engineView(shown).isPlaying());
        assertTrue("the card does not play", engineView(shown) != null && engineView(shown).isPlaying());
        assertEquals("http://video.test/102003", MediaFlowController.getPlayerUrl());
    }

    /** The card's replay/comment/share row stays off its playing video; a drag of the seek bar to the end shows it. */
    @Test
    public void theReplayRowShowsOnlyAtTheEnd() throws Exception {
        VpsServer.startAndPoint().put("http://video.test/102003", "Highlights", "http://cdn.test/102003.mp4");
        VideoCard card = tapSportsVideo(launchFeed(ConnectivityManager.TYPE_WIFI));
        await(() -> engineView(card) != null && engineView(card).getCurrentPosition() > 3000);
        assertTrue("the row is over the playing video", !text(card, "\u21BB").isShown());
        View player = playerView(card);
        swipe(player, 100, 100, 100, 100);
        View bar = player.findViewById(14);
        swipe(bar, 0, 5, bar.getWidth(), 5);
        assertTrue("no row at the end", text(card, "\u21BB").isShown());
    }

    /** A feed card's video turned sideways to full screen goes on playing in its card after the back key. */
    @Test
    public void theBackKeyFromFullScreenGoesOnInTheCard() throws Exception {
        VpsServer.startAndPoint().put("http://video.test/102003", "Highlights", "http://cdn.test/102003.mp4");
        MainActivity launcher = launchFeed(ConnectivityManager.TYPE_WIFI);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) launcher.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        android.provider.Settings.System.putInt(launcher.getContentResolver(), "accelerometer_rotation", 1);
        VideoCard card = tapSportsVideo(launcher);
        await(() -> engineView(card) != null && engineView(card).isPlaying());
        // the phone turned on its side: gravity along x
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {9.8f, 0, 0}).build());
        await(() -> engineView(card) == null && engineView(launcher.getWindow().getDecorView()) != null);
        launcher.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        await(() -> engineView(card) != null && engineView(card).isPlaying());
        assertTrue("the card does not play on", engineView(card) != null && engineView(card).isPlaying());
    }

    /** The feed server up, then the launcher on that network. */
    private static MainActivity launchFeed(int network) throws Exception {
        // a new process: no played video in memory, no mobile-data choice remembered, no full screen chosen by hand (which turns rotation off)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView.class, "muted", false);
        org.robolectric.util.ReflectionHelpers.setStaticField(MediaFlowController.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.MelvaLor.mini.infoflow.main.business.media.prompt.MediaDialogHelper.class, "dialogShown", false);
        com.MelvaLor.mini.infoflow.main.business.media.prompt.MediaDialogHelper.clearDialog();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FeedServer.startAndPoint();
        return launch(network);
    }

    /** On mobile data ▶ asks first; the dialog's Play plays the video in its card. */
    @Test
    public void theMobileDataDialogsPlayPlaysInTheCard() throws Exception {
        VpsServer.startAndPoint().put("http://video.test/102003", "Highlights", "http://cdn.test/102003.mp4");
        VideoCard card = tapSportsVideo(launchFeed(ConnectivityManager.TYPE_MOBILE));
        tapText(dialog(), "Play");
        await(() -> engineView(card) != null && engineView(card).isPlaying());
        assertTrue("the card does not play", engineView(card) != null && engineView(card).isPlaying());
    }

    /** The player is not playing after the mobile-data dialog's Cancel, nor after its Play for a video the server refuses. */
    @Test
    public void noPlayingAfterCancelNorForARefusedVideo() throws Exception {
        VpsServer.startAndPoint().putError("http://video.test/102003", 2);
        VideoCard card = tapSportsVideo(launchFeed(ConnectivityManager.TYPE_MOBILE));
        tapText(dialog(), "Cancel");
        assertTrue("playing after Cancel", !playing());
        tapText(card, "\u25B6");
        tapText(dialog(), "Play");
        await(() -> !playing());
        assertTrue("playing after the server's refusal", !playing());
    }

    /** The mobile-data dialog, once it shows. */
    private static View dialog() throws Exception {
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps ▶ on the Sports channel's video card. */
    private static VideoCard tapSportsVideo(MainActivity launcher) throws Exception {
        ListView list = FeedStart.sports(launcher).getCurrentListView();
        VideoCard card = null;
        for (int i = 0; card == null && i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            card = OpenUrlTest.find(list, VideoCard.class);
        }

        tapText(card, "\u25B6");
        return card;
    }

    /** A tap on a video article's card (its title) plays the video first in the video list, on screen. */
    @Test
    public void aVideoCardsTitlePlaysItInTheVideoList() throws Exception {
        VpsServer.startAndPoint().put("http://video.test/103001", "Boat trip", "http://cdn.test/103001.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FeedServer.startAndPoint();
        MainActivity launcher = launch();
        tapBoatTripRow(launcher);
        View screen = launcher.getWindow().getDecorView();
        await(() -> engineView(screen) != null && engineView(screen).isPlaying());
        assertTrue(launcher.hostContext.getWindowBase().getCurrentWindow() instanceof com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmersionView);
        assertEquals("http://video.test/103001", MediaFlowController.getPlayerUrl());
    }

    /** Channel 103's window (ext:iflow_open_channel_103), then a tap on its video article's row "Harbour boat trip 1". */
    public static void tapBoatTripRow(MainActivity launcher) throws Exception {
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "ext:iflow_open_channel_103");
        await(() -> launcher.hostContext.getWindowBase().getCurrentWindow() instanceof com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPage
                && text((View) launcher.hostContext.getWindowBase().getCurrentWindow(), "Harbour boat trip 1") != null);
        View row = text((View) launcher.hostContext.getWindowBase().getCurrentWindow(), "Harbour boat trip 1");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static Article video(String id, String pageUrl) throws Exception {
        Article article = Article.fromJson(new JSONObject().put("id", id).put("title", "Clip " + id).put("share_url", pageUrl), false);
        com.MelvaLor.mini.infoflow.feed.model.VideoInfo video = new com.MelvaLor.mini.infoflow.feed.model.VideoInfo();
        video.url = pageUrl;
        article.setTopics(new java.util.ArrayList<>(java.util.List.of(video)));
        article.type = com.MelvaLor.mini.infoflow.data.converter.CardType.VIDEO;
        return article;
    }

    /** A list-play channel's video plays; turned sideways it goes full screen with the channel as playlist and goes on to the next. */
    @Test
    public void aListPlaysItsVideosOneAfterAnother() throws Exception {
        VpsServer server = VpsServer.startAndPoint();
        server.put("http://video.test/list1", "List 1", "http://cdn.test/list1.mp4");
        server.put("http://video.test/list2", "List 2", "http://cdn.test/list2.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity launcher = start();
        com.MelvaLor.mini.infoflow.flow.channel.Channel channel = new com.MelvaLor.mini.infoflow.flow.channel.Channel();
        channel.id = 10016L;
        MediaFlowController.getInstance().updateChannelIds(java.util.List.of(channel));
        MediaFlowController.getInstance().setChannelId(10016L);
        Article first = video("l1", "http://video.test/list1");
        com.MelvaLor.mini.infoflow.article2.FeedCache.getInstance().getChannel(10016L).articles
                .addAll(java.util.List.of(first, video("l2", "http://video.test/list2")));

        MediaFlowController.startVideoPlay(first, 1, 0, 2);
        await(() -> engineView(cardSlot) != null && engineView(cardSlot).isPlaying());
        assertEquals("http://video.test/list1", MediaFlowController.getPlayerUrl());

        android.provider.Settings.System.putInt(launcher.getContentResolver(), "accelerometer_rotation", 1);
        playerView(cardSlot).orientationListener.onOrientationChanged(90);
        await(() -> com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData.getInstance().size() == 2);
        assertEquals(2, com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData.getInstance().size());
        View screen = launcher.getWindow().getDecorView();
        shadowOf(engineMediaPlayer(engineView(screen))).invokeCompletionListener();
        await(() -> "http://video.test/list2".equals(MediaFlowController.getPlayerUrl()) && engineView(screen) != null
                && engineView(screen).isPlaying());
        assertEquals("http://video.test/list2", MediaFlowController.getPlayerUrl());
        assertTrue(engineView(screen).isPlaying());
    }

    /** A tap on the playing player shows its controls (asking the auto-play setting); its button pauses and resumes, its seek bar seeks; in full screen a sideways swipe seeks and one upwards raises the volume. */
    @Test
    public void aTapShowsTheControlsWhoseButtonPausesAndResumesAndASwipeSeeks() throws Exception {
        VpsServer server = VpsServer.startAndPoint();
        server.put("http://video.test/card3", "Clip 3", "http://cdn.test/card3.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity launcher = start();
        pagePlays(launcher, "v3", "http://video.test/card3");
        View screen = launcher.getWindow().getDecorView();
        await(() -> engineView(screen) != null && engineView(screen).isPlaying());
        com.uc.apollo.widget.VideoView engine = engineView(screen);
        View player = playerView(screen);
        swipe(player, 100, 50, 100, 50);
        View button = player.findViewById(5);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        await(() -> !engine.isPlaying());
        assertTrue("still playing after pause", !engine.isPlaying());
        button.performClick();
        await(engine::isPlaying);
        assertTrue("not playing after resume", engine.isPlaying());
        // a tap shows the bar again; its seek bar dragged a third along: past a fifth of the clip
        swipe(player, 100, 50, 100, 50);
        View bar = player.findViewById(14);
        swipe(bar, 0, 5, bar.getWidth() / 3f, 5);
        assertTrue(String.valueOf(engine.getCurrentPosition()), engine.getCurrentPosition() >= 12000);

        // full screen (the bar's button): there a sideways swipe seeks
        player.findViewById(13).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        View full = playerView(launcher.getWindow().getDecorView());
        int before = engine.getCurrentPosition();
        // a third of the screen's width: a third of the clip on
        swipe(full, 100, 200, 200, 200);
        assertTrue(String.valueOf(engine.getCurrentPosition()), engine.getCurrentPosition() >= before + 10000);
        // a finger up the right side raises the volume
        android.media.AudioManager audio = (android.media.AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
        swipe(full, 200, 300, 200, 60);
        assertTrue(audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > volume);
    }

    /** A finger from (x1, y1) to (x2, y2) (the same point: a tap). */
    public static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; (x1 != x2 || y1 != y2) && i <= 6; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30 * i, android.view.MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 6, y1 + (y2 - y1) * i / 6, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }
}
