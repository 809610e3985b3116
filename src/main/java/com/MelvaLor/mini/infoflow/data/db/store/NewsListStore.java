/*
 * Keeps a per-channel list of news items in the news_list table. insertNews maps ChannelConfig
 * objects to columns, and getNews reads them back with the same field-to-column pairing.
 * replaceNews swaps a channel's rows in one transaction, and insertNews rethrows while a
 * transaction is open so that swap rolls back on failure. The other methods count, prune and mark
 * rows by channel, news id, aggregate id or row id, building IN lists with the DbHelper quoting
 * helpers. getOldestNewsIds, findIdsByAggIds and collectIds pass ItemRecord and id lists whose
 * output fits deleteByRowIds.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;

import java.util.ArrayList;
import java.util.List;

public class NewsListStore extends DbHelper {
    private static final String TAG;

    static {
        TAG = NewsListStore.class.getName();
    }

    @Override // com.MelvaLor.mini.infoflow.data.db.store.DbHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            // The table and its two indexes are created by separate calls, since execSQL runs
            // only one statement per call.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS news_list" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "news_id TEXT," + "chl_id BIGINT," + "agg_id TEXT," + "news_type SMALLINT," + "up_time INTEGER," + "banner_type CHAR," + "title TEXT," + "ext_col TEXT," + "url TEXT," + "recoid TEXT," + "item_type SMALLINT," + "style_type SMALLINT," + "read_status CHAR," + "thumbs TEXT," + "videos TEXT," + "bottom_data TEXT," + "ext_data TEXT" + ");");
            // Index on chl_id serves the chl_id = ? filters used by the queries below.
            sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS news_ix" + " ON news_list" + "(" + "chl_id" + ")");
            // With this unique pair, an item can exist once per channel, and the INSERT OR REPLACE
            // in insertNews overwrites a repeat instead of adding a row.
            sQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS news_unique_ix" + " ON news_list" + "(" + "news_id," + "chl_id" + ")");
        } catch (Throwable th) {
            // Schema errors are not rethrown, so onCreate returns normally even when creation
            // failed.
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * The filter has no chl_id, so read_status changes on every row with that news_id across all
     * channels. An unknown id updates nothing.
     */
    public final void updateReadStatus(String str, int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("read_status", Integer.valueOf(i));
        this.db.update("news_list", contentValues, "news_id = ? ", new String[]{str});
    }

    /**
     * Deletes channel j's rows and then inserts list, in one transaction. If insertNews throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the delete, so the old
     * rows stay. A null list leaves the table untouched, while an empty list clears the channel.
     */
    public final void replaceNews(List<ChannelConfig> list, long j) {
        if (list != null) {
            SQLiteDatabase sQLiteDatabase = this.db;
            try {
                sQLiteDatabase.beginTransaction();
                this.db.delete("news_list", "chl_id = ? ", new String[]{String.valueOf(j)});
                insertNews(list);
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            } finally {
                try {
                    sQLiteDatabase.endTransaction();
                } catch (Exception e2) {
                    com.google.a.a.a.a.a.a_2.a();
                }
            }
        }
    }

    /**
     * Returns the row count for channel j, or -1 if no result row came back or the query threw, so
     * -1 is distinct from a real count of 0.
     */
    public final int countNews(long j) {
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery("SELECT COUNT(*) FROM news_list WHERE chl_id = ?", new String[]{String.valueOf(j)});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return -1;
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final List<ChannelConfig> getNews(long j) {
        ArrayList<ChannelConfig> arrayList = new ArrayList<>();
        Cursor query = null;
        try {
            // Orders newest up_time first. Rows with equal up_time, such as one insertNews batch,
            // fall back to ascending id, which is insertion order.
            query = this.db.query("news_list", null, "chl_id = ? ", new String[]{String.valueOf(j)}, null, null, "up_time DESC,id ASC");
            if (query != null) {
                // On an empty result the cursor is already after the last row, so the loop never
                // runs and an empty list is returned.
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    ChannelConfig channelConfig = new ChannelConfig();
                    // Each assignment mirrors a bind in insertNews; for example, news_id is read
                    // into url and chl_id into expireTime.
                    channelConfig.id = query.getLong(query.getColumnIndex("id"));
                    channelConfig.url = query.getString(query.getColumnIndex("news_id"));
                    channelConfig.etag = query.getString(query.getColumnIndex("agg_id"));
                    channelConfig.retryCount = query.getInt(query.getColumnIndex("banner_type"));
                    channelConfig.metaJson = query.getString(query.getColumnIndex("bottom_data"));
                    channelConfig.expireTime = query.getLong(query.getColumnIndex("chl_id"));
                    channelConfig.settingsJson = query.getString(query.getColumnIndex("ext_data"));
                    channelConfig.rank = query.getInt(query.getColumnIndex("item_type"));
                    channelConfig.limit = query.getInt(query.getColumnIndex("style_type"));
                    channelConfig.type = query.getInt(query.getColumnIndex("news_type"));
                    channelConfig.region = query.getString(query.getColumnIndex("thumbs"));
                    channelConfig.title = query.getString(query.getColumnIndex("title"));
                    channelConfig.language = query.getString(query.getColumnIndex("videos"));
                    channelConfig.subtitle = query.getString(query.getColumnIndex("url"));
                    channelConfig.sequence = query.getInt(query.getColumnIndex("read_status"));
                    channelConfig.icon = query.getString(query.getColumnIndex("recoid"));
                    channelConfig.extrasJson = query.getString(query.getColumnIndex("ext_col"));
                    arrayList.add(channelConfig);
                    query.moveToNext();
                }
            }
        } catch (Exception e) {
            // The exception is not rethrown, and rows read before it are still returned.
            com.google.a.a.a.a.a.a_2.a();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return arrayList;
    }

    /**
     * Builds news_id IN ('a','b') and deletes those items from every channel. An empty or null
     * list gives IN (), which SQLite accepts and which matches no row.
     */
    public final void deleteNewsByIds(List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("news_id IN (").append(toQuotedStringList(list)).append(")");
        this.db.delete("news_list", sb.toString(), null);
    }

    /**
     * Within channel j, deletes rows whose news_id or agg_id is listed. For ['x'] the filter is
     * chl_id = ? AND (news_id IN ('x') OR agg_id IN ('x')), so a whole aggregate goes with a
     * matching id.
     */
    public final void deleteNewsByIdsInChannel(List<String> list, long j) {
        String quotedStringList = toQuotedStringList(list);
        StringBuilder sb = new StringBuilder();
        sb.append("chl_id = ? AND (news_id IN (").append(quotedStringList).append(")").append(" OR ").append("agg_id").append(" IN (").append(quotedStringList).append("))");
        this.db.delete("news_list", sb.toString(), new String[]{String.valueOf(j)});
    }

    /**
     * Deletes channel j's rows whose banner_type is '1', the value markBannersExcept also treats
     * as the active banner.
     */
    public final void deleteBannerNews(long j) {
        this.db.delete("news_list", "chl_id = ? AND banner_type = ? ", new String[]{String.valueOf(j), "1"});
    }

    /**
     * Moves channel j's banner rows from type 1 to 2, except the one whose news_id equals str. The
     * single placeholder binds str as one value, so 'a,b' is compared as one id.
     */
    public final void markBannersExcept(long j, String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("banner_type", (Integer) 2);
        this.db.update("news_list", contentValues, "chl_id = ? AND banner_type = ?  AND news_id NOT IN ( ? )", new String[]{String.valueOf(j), "1", str});
    }

    /**
     * Returns up to i rows of channel j with the oldest up_time, ties going to the higher id
     * first. LIMIT ? is appended to the order clause, so the second selection argument binds
     * there; j=5, i=10 reads chl_id = '5' ... LIMIT 10.
     */
    public final List<ItemRecord> getOldestNewsIds(long j, int i) {
        ArrayList<ItemRecord> arrayList = new ArrayList<>(i);
        Cursor query = null;
        try {
            query = this.db.query("news_list", new String[]{"id", "agg_id"}, "chl_id = ? ", new String[]{String.valueOf(j), String.valueOf(i)}, null, null, "up_time ASC,id DESC LIMIT ?");
            if (query != null) {
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    ItemRecord itemRecord = new ItemRecord((byte) 0);
                    itemRecord.id = query.getLong(0);
                    itemRecord.aggId = query.getString(1);
                    arrayList.add(itemRecord);
                    query.moveToNext();
                }
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return arrayList;
    }

    /**
     * Gathers the non-empty aggIds from list and returns the ids of channel j's rows sharing any
     * of them. If there are none, no query runs and the result is empty.
     */
    public final List<Long> findIdsByAggIds(List<ItemRecord> list, long j) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).aggId)) {
                arrayList.add(list.get(i).aggId);
            }
        }
        ArrayList<Long> arrayList2 = new ArrayList<>();
        if (!arrayList.isEmpty()) {
            Cursor query = null;
            try {
                StringBuilder sb = new StringBuilder();
                // The agg_id != ? clause, bound to the empty second argument, keeps rows without
                // an aggregate from matching.
                sb.append("chl_id").append(" = ? AND ").append("agg_id").append(" != ? AND ").append("agg_id").append(" IN ( " + toQuotedStringList(arrayList) + ")");
                query = this.db.query("news_list", new String[]{"id"}, sb.toString(), new String[]{String.valueOf(j), ""}, null, null, null);
                if (query != null) {
                    query.moveToFirst();
                    while (!query.isAfterLast()) {
                        arrayList2.add(Long.valueOf(query.getLong(0)));
                        query.moveToNext();
                    }
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        return arrayList2;
    }

    /**
     * Copies the boxed ids into an array for toQuotedLongList and returns the number of rows
     * deleted.
     */
    public final int deleteByRowIds(List<Long> list) {
        long[] jArr = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            jArr[i] = list.get(i).longValue();
        }
        return this.db.delete("news_list", "id" + " IN (" + DbHelper.toQuotedLongList(jArr) + ")", null);
    }

    /**
     * Appends each id from list2 that list lacks, so repeated calls merge records without
     * duplicates. Each contains check scans list linearly.
     */
    public static void collectIds(List<Long> list, List<ItemRecord> list2) {
        for (int i = 0; i < list2.size(); i++) {
            long j = list2.get(i).id;
            if (!list.contains(Long.valueOf(j))) {
                list.add(Long.valueOf(j));
            }
        }
    }

    /**
     * Writes every item through one compiled INSERT OR REPLACE. A repeated (news_id, chl_id) pair
     * replaces the old row, which gets a new id. All rows of one call share the up_time read once
     * before the loop.
     */
    public final void insertNews(List<ChannelConfig> list) {
        SQLiteStatement compileStatement = null;
        try {
            long upTime = TimeUtil.currentTimeSeconds();
            compileStatement = this.db.compileStatement("INSERT OR REPLACE INTO news_list(news_id,chl_id,agg_id,news_type,up_time,banner_type,title,url,item_type,style_type,thumbs,videos,bottom_data,ext_data,read_status,recoid,ext_col) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (int i = 0; i < list.size(); i++) {
                ChannelConfig channelConfig = list.get(i);
                // Null strings are stored as empty strings, so getNews reads '' rather than null
                // for unset text fields.
                compileStatement.bindString(1, nullToEmpty(channelConfig.url));
                compileStatement.bindLong(2, channelConfig.expireTime);
                compileStatement.bindString(3, nullToEmpty(channelConfig.etag));
                compileStatement.bindLong(4, (long) channelConfig.type);
                compileStatement.bindLong(5, upTime);
                compileStatement.bindLong(6, (long) channelConfig.retryCount);
                compileStatement.bindString(7, nullToEmpty(channelConfig.title));
                compileStatement.bindString(8, nullToEmpty(channelConfig.subtitle));
                compileStatement.bindLong(9, (long) channelConfig.rank);
                compileStatement.bindLong(10, (long) channelConfig.limit);
                compileStatement.bindString(11, nullToEmpty(channelConfig.region));
                compileStatement.bindString(12, nullToEmpty(channelConfig.language));
                compileStatement.bindString(13, nullToEmpty(channelConfig.metaJson));
                compileStatement.bindString(14, nullToEmpty(channelConfig.settingsJson));
                compileStatement.bindLong(15, (long) channelConfig.sequence);
                compileStatement.bindString(16, nullToEmpty(channelConfig.icon));
                compileStatement.bindString(17, nullToEmpty(channelConfig.extrasJson));
                compileStatement.execute();
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            // Inside a transaction, as from replaceNews, the exception is rethrown so the caller's
            // transaction fails. Outside one it is not rethrown, and rows executed before the
            // failure remain.
            if (this.db.inTransaction()) {
                throw e;
            }
        } finally {
            if (compileStatement != null) {
                compileStatement.close();
            }
        }
    }

    /**
     * Deletes each row whose channel is not in jArr. An empty or null array yields NOT IN (),
     * which is true for every row, so the whole table is cleared.
     */
    public final void deleteChannelsNotIn(long[] jArr) {
        this.db.delete("news_list", "chl_id NOT IN (" + DbHelper.toQuotedLongList(jArr) + ")", null);
    }

    /**
     * Deletes the listed channels' rows. An empty or null array gives IN (), which deletes
     * nothing.
     */
    public final void deleteChannels(long[] jArr) {
        this.db.delete("news_list", "chl_id IN (" + DbHelper.toQuotedLongList(jArr) + ")", null);
    }
}
