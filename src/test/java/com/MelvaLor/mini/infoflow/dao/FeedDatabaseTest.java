package com.MelvaLor.mini.infoflow.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.data.db.store.InfoFlowDatabase;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedDatabaseTest {

    @Test
    public void marksAnArticleReadAndReportsItsStatus() throws Exception {
        FeedStart.start();
        // a1 is cleared first, so no record left from another run is counted.
        DaoManager.getInstance().deleteByName("a1");
        final List<Map<String, Integer>> counted = new ArrayList<>();
        HandlerMessage request = new HandlerMessage();
        request.tags = Arrays.asList("a1", "a2");
        request.worker = new DataListener() {
            @Override
            protected void onCountLoaded(Map<String, Integer> counters) {
                counted.add(counters);
            }
        };
        Message msg = Message.obtain();
        // Message 4 is answered through onCountLoaded with a map from tag to count.
        msg.what = 4;
        msg.obj = request;
        DaoManager.getInstance().handler.sendMessage(msg);
        FeedStart.await(() -> !counted.isEmpty());
        assertEquals(Integer.valueOf(1), counted.get(0).get("a1"));
        // a2 has no entry in the map, so only a1 is reported.
        assertEquals(1, counted.get(0).size());
    }

    @Test
    public void savedChannelsKeepTheUsersOrderBehindChannel100() throws Exception {
        FeedStart.start();
        DaoManager dao = DaoManager.getInstance();
        final List<List<Channel>> saved = new ArrayList<>();
        DataListener listener = new DataListener() {
            @Override
            protected void onItemsSaved(List<Channel> items) {
                saved.add(items);
            }
        };
        // the user's order, then the server's
        dao.saveItems(1, channels(102, 101, 100), listener);
        FeedStart.await(() -> saved.size() == 1);
        // The second save is the server's order, with 200 as the only new channel.
        dao.saveItems(1, channels(100, 101, 102, 200), listener);
        FeedStart.await(() -> saved.size() == 2);
        // 100 stays first, a channel new from the server comes next, then the user's order
        assertEquals(Arrays.asList(100L, 200L, 102L, 101L), ids(saved.get(1)));
    }

    @Test
    public void anOlderDatabaseIsUpgradedToVersion7() {
        Application app = FeedStart.start();
        // The old schema is created under the same name, info_flow, before InfoFlowDatabase opens
        // it. The upgrade path therefore runs instead of a fresh create.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("info_flow"), null);
        old.execSQL("CREATE TABLE channel_list(id INTEGER PRIMARY KEY NOT NULL, name TEXT, is_fixed INTEGER, is_subscribed INTEGER, op_mark TEXT, channel_order INTEGER, refresh_time INTEGER, ext TEXT)");
        old.execSQL("INSERT INTO channel_list(id, name) VALUES (101, 'Tech')");
        // Version 2 makes every upgrade step up to 7 run on this file.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = new InfoFlowDatabase().database;
        assertEquals(7, db.getVersion());
        // Columns added by the upgrade. The row that already existed gets status 1.
        Cursor c = db.rawQuery("SELECT status, op_mark_clicked FROM channel_list WHERE id = 101", null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        c.close();
        // Tables that the upgrade must create.
        for (String table : new String[]{"city_list", "video_channel_list", "general_data"}) {
            c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{table});
            assertTrue(table, c.moveToFirst());
            c.close();
        }
    }

    /**
     * Plain channels that carry only an id and a name of the form "c" + id.
     */
    private static List<Channel> channels(long... ids) {
        List<Channel> list = new ArrayList<>();
        for (long id : ids) {
            Channel channel = new Channel();
            channel.id = id;
            channel.name = "c" + id;
            list.add(channel);
        }
        return list;
    }

    private static List<Long> ids(List<Channel> list) {
        List<Long> ids = new ArrayList<>();
        for (Channel channel : list) {
            ids.add(channel.id);
        }
        return ids;
    }
}
