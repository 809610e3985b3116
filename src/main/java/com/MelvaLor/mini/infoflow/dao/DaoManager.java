/*
 * Owns the feed database and its seven table wrappers, and holds the methods that DaoHandler runs
 * on the dao thread. Public post methods build a Message with a what code, a type in arg1 and a
 * Bundle, list or HandlerMessage in obj, then send it through handler. Most package-private
 * methods call checkDaoThread, touch one or two daos, and for reads fill a HandlerMessage and call
 * its dispatch. getLastUpdate is the exception: it reads directly on the calling thread. The
 * handler and daoThread fields must be set before use, and the dao fields stay null until
 * initDatabase handles the first message.
 */
package com.MelvaLor.mini.infoflow.dao;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.MelvaLor.mini.infoflow.card.json.CardConverter;
import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;
import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;
import com.MelvaLor.mini.infoflow.sorting.BridgeHolder;
import com.MelvaLor.mini.infoflow.sorting.FlowHolder;
import com.MelvaLor.mini.infoflow.sorting.ItemSorter;
import com.MelvaLor.mini.infoflow.sorting.ListSourceHolder;
import com.MelvaLor.mini.infoflow.sorting.OrderedItemSorter;
import com.MelvaLor.mini.infoflow.sorting.PriorityItemSorter;
import com.MelvaLor.mini.infoflow.sorting.ProviderHolder;
import com.MelvaLor.mini.infoflow.sorting.SourceHolder;
import com.MelvaLor.mini.infoflow.data.db.store.InfoFlowDatabase;
import com.MelvaLor.mini.infoflow.data.db.store.NewsListStore;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfigList;
import com.MelvaLor.mini.infoflow.flow.json.ChannelPage;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.CardGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton that queues database work onto a single dao thread through handler. Public methods
 * only post messages, and the package-private methods run on that thread.
 */
public class DaoManager {


    public static final String TAG = DaoManager.class.getName();

    /**
     * Every post method calls sendMessage on this, so it must be set before any of them runs.
     */
    public DaoHandler handler;
    /**
     * Read by checkDaoThread on every dao-thread call, so it must be non-null before the first
     * message is handled.
     */
    public HandlerThread daoThread;
    /**
     * Null until initDatabase first runs; its non-null value is what stops the daos from being
     * built again.
     */
    public InfoFlowDatabase mDatabase;

    /**
     * This and the dao fields below are created together in initDatabase and are null until then.
     */
    FlowHolder pageDao;
    SourceHolder historyDao;
    public OrderedItemSorter cacheDao;
    ListSourceHolder favoriteDao;
    ProviderHolder recordDao;
    BridgeHolder storageDao;
    PriorityItemSorter secondaryDao;

    /**
     * Package-private, so outside code reaches the instance only through getInstance.
     */
    DaoManager() {

    }

    public static DaoManager getInstance() {
        return DaoHolder.INSTANCE;
    }

    /**
     * Reads the refresh time on the calling thread instead of posting; type 2 uses secondaryDao
     * and any other type uses cacheDao. Any exception is caught and 0 is returned, including the
     * null dao seen before the first message has initialised the database.
     */
    public final long getLastUpdate(int type, long channelId) {
        try {
            return selectDao(type).provider.getRefreshTime(channelId);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return 0;
    }

    /* package */final void checkDaoThread() {
        // Only logs on a wrong thread and does not throw, so the caller's work continues either
        // way.
        if (Thread.currentThread().getId() != daoThread.getId()) {
            Log.e(TAG, "this method can only call in dao thread");
        }
    }

    /**
     * Packs id and refresh_time under the keys that refresh reads back, with the list type in
     * arg1; what 7 routes the message to refresh.
     */
    public final void sendRefreshMessage(final int type, final long channelId, final
    long refreshTime) {
        Message msg = Message.obtain();
        msg.what = 7;
        Bundle bundle = new Bundle();
        bundle.putLong("id", channelId);
        bundle.putLong("refresh_time", refreshTime);
        msg.obj = bundle;
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    public final void deleteByIds(long[] ids) {
        // An empty array posts nothing; otherwise the ids go under key "id" for deleteData through
        // what 16.
        if (ids.length > 0) {
            Message msg = Message.obtain();
            msg.what = 16;
            Bundle bundle = new Bundle();
            bundle.putLongArray("id", ids);
            msg.obj = bundle;
            handler.sendMessage(msg);
        }
    }

    /**
     * Posts what 2 with storage type 1, which clearSource uses for both the feed-table update and
     * the stats row.
     */
    public final void deleteByName(final String source) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = 1;
        msg.obj = source;
        handler.sendMessage(msg);
    }

    /**
     * The listener rides in the HandlerMessage as worker and the channels as payload. After
     * mergeItems runs, the same object comes back with the merged list, or an empty list, as
     * payload.
     */
    public final void saveItems(int type, List<Channel> items, DataListener listener) {
        HandlerMessage requestMsg = new HandlerMessage();
        requestMsg.worker = listener;
        requestMsg.payload = items;
        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = requestMsg;
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    /**
     * Sends no payload; queryItems fills it with the stored channels of the chosen type.
     */
    public final void loadItems(int type, DataListener listener) {
        HandlerMessage requestMsg = new HandlerMessage();
        requestMsg.worker = listener;
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = requestMsg;
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    private ItemSorter selectDao(int type) {
        // Type 2 selects secondaryDao; every other value, including 0 or an unknown type, selects
        // cacheDao.
        if (type == 2) {
            return secondaryDao;
        } else {
            return cacheDao;
        }
    }

    // create the database and the daos once, on first use
    void initDatabase() {
        // Only DaoHandler.handleMessage calls this, once per message, so the check runs on the dao
        // thread.
        if (mDatabase == null) {
            mDatabase = new InfoFlowDatabase();
            pageDao = new FlowHolder(mDatabase.channelTable);
            historyDao = new SourceHolder(mDatabase.readStatusTable);
            cacheDao = new OrderedItemSorter(mDatabase.channelStore);
            favoriteDao = new ListSourceHolder(mDatabase.cityTable);
            recordDao = new ProviderHolder(mDatabase.kvPackageTable);
            storageDao = new BridgeHolder(mDatabase.newsTable);
            secondaryDao = new PriorityItemSorter(mDatabase.videoChannelTable);
        }
    }

    List<Channel> queryItems(int type) {
        checkDaoThread();
        // Returns whatever the provider's getAll gives, which may be null; DaoHandler case 6
        // passes that on without replacing it.
        return selectDao(type).provider.getAll();
    }

    /**
     * Reads the stored list, lets the sorter's applyOrder change it using the incoming items, then
     * replaces the whole table with the result. A null or empty input skips all database work and
     * returns null.
     */
    List<Channel> mergeItems(int type, List<Channel> items) {
        checkDaoThread();
        ItemSorter dao = selectDao(type);
        List<Channel> storage;
        if (null != items && items.size() > 0) {
            storage = dao.provider.getAll();
            // A missing table becomes an empty starting list, so applyOrder always gets a non-null
            // target.
            if (storage == null) {
                storage = new ArrayList<>();
            }
            // apply the incoming items onto the stored ones
            dao.applyOrder(storage, items);
            // The changed stored list, not the incoming one, is written back and returned.
            dao.provider.replaceAll(storage);
        } else {
            storage = null;
        }
        return storage;
    }

    void refresh(int type, Bundle bundle) {
        // A null bundle is ignored; a missing key reads as 0 from Bundle.getLong.
        if (bundle != null) {
            checkDaoThread();
            ItemSorter dao = selectDao(type);
            long channelId = bundle.getLong("id");
            long refresh = bundle.getLong("refresh_time");
            dao.provider.setRefreshTime(channelId, refresh);
        }
    }

    void replaceCards(long time, List pages) {
        checkDaoThread();
        // Converts the raw pages with the timestamp and hands both to replaceNews in one call.
        storageDao.source.replaceNews(CardConverter.convertToCards(time, pages), time);
    }

    void loadCounters(Message msg) {
        checkDaoThread();
        SourceHolder dao = historyDao;
        if (msg == null || msg.obj == null) return;
        HandlerMessage requestMsg = (HandlerMessage) msg.obj;
        List<String> names = requestMsg.tags;
        // With no tags it still replies, with counters null, so the request gets an answer. A null
        // msg or obj returns earlier with no reply.
        if (names == null || names.size() <= 0) {
            requestMsg.counters = null;
            requestMsg.dispatch(msg);
            return;
        }
        Map<String, Integer> counters = dao.source
                .getReadStatuses(names);
        requestMsg.counters = counters;
        requestMsg.dispatch(msg);
    }

    /**
     * Writes one page of cards into the news table for its timestamp. It deletes tagged rows,
     * flags and deletes banners, trims the oldest rows against pageIndex, then inserts the new
     * cards. Any Throwable is caught, and the remaining steps are skipped.
     */
    void updatePage(ChannelPage page) {
        checkDaoThread();
        BridgeHolder dao = storageDao;
        try {
            long stamp = page.timestamp;
            List<ChannelConfig> croppedPage =
                    CardConverter.convertToCards(stamp, page
                            .items);
            // Only a non-empty tag list triggers the channel-scoped delete.
            if (page.tags != null && page.tags.size() > 0) {
                dao.source.deleteNewsByIdsInChannel(page.tags, stamp);
            }
            // ids of all configs whose type is not 2, joined by " , "
            Iterator<ChannelConfig> iterator = croppedPage.iterator();
            StringBuilder builder = null;
            while (iterator.hasNext()) {
                ChannelConfig config = iterator.next();
                if (config.retryCount != 2) {
                    if (builder == null) {
                        // The first match seeds the builder and continue skips the separator, so
                        // matches u1, u2 and u3 give "u1 , u2 , u3".
                        builder = new StringBuilder(config.url);
                        continue;
                    }
                    builder.append(" , ").append(config.url);
                }
            }
            // With no match, an empty string is passed.
            dao.source.markBannersExcept(stamp, builder == null ? "" : builder.toString());
            dao.source.deleteBannerNews(stamp);
            int total = dao.source.countNews(stamp);
            // A count of -1 skips both the trimming and the insert, so nothing new is written for
            // this stamp.
            if (total != -1) {
                // Rows that would exceed pageIndex after the insert are removed first. For
                // example, total 40, 15 new configs and pageIndex 50 give 40 + 15 - 50 = 5 rows to
                // remove; a total of 30 gives -5, and nothing is removed.
                int excessiveRows = total + croppedPage
                        .size() - page.pageIndex;
                if (excessiveRows > 0) {
                    NewsListStore table = dao.source;
                    List rows = table.getOldestNewsIds(stamp, excessiveRows);
                    if (!rows.isEmpty()) {
                        // rows holds what getOldestNewsIds returned; findIdsByAggIds and
                        // collectIds turn it into the rowIds list that deleteByRowIds consumes.
                        List<Long> rowIds = table.findIdsByAggIds(rows, stamp);
                        NewsListStore.collectIds(rowIds, rows);
                        table.deleteByRowIds(rowIds);
                    }
                }
                dao.source.insertNews(croppedPage);
            }
        } catch (Throwable t) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    void setRecord(KeyValueSet record) {
        checkDaoThread();
        ProviderHolder dao = recordDao;
        // Each save first drops records older than 604800 seconds, which is seven days by
        // TimeUtil's current time in seconds.
        dao.source.deleteBefore(TimeUtil.currentTimeSeconds() - 604800L);
        dao.source.save(record);
    }

    void clearSource(String source, int storageType) {
        checkDaoThread();
        BridgeHolder dao = storageDao;
        // A failure in the feed-table update is swallowed, so the stats table is still pruned to
        // seven days and the source is saved with the current time.
        try {
            // clean in feed table
            dao.source.updateReadStatus(source, storageType);
        } catch (Throwable t) {
            com.google.a.a.a.a.a.a_2.a();
        }
        // clean in stats table
        SourceHolder statsDao = historyDao;
        statsDao.source.deleteBefore(TimeUtil.currentTimeSeconds() - 604800L);
        statsDao.source.saveStatus(source, storageType, TimeUtil.currentTimeSeconds());
    }

    List<Channel> sortItems(int type, List<Channel> items) {
        checkDaoThread();
        // Returns the selected sorter's result unchanged; DaoHandler case 10 replaces null with an
        // empty list.
        return selectDao(type).sortItems(items);
    }

    void updateSelectedTime(Bundle data) {
        if (data != null) {
            checkDaoThread();
            // Missing keys give 0 for selected_time and null for name.
            long timestamp = data.getLong("selected_time");
            String favorId = data.getString("name");
            favoriteDao.source.markSelected(favorId, timestamp);
        }
    }

    /**
     * Answers with cached news rows for the timestamp when there are any, and otherwise with a
     * CardInfo parsed from stored JSON plus read counters. payload must be an Integer; a positive
     * value caps how many rows are converted with the flag true, while zero or less converts all
     * rows with the flag false.
     */
    void loadDetails(Message msg) {
        checkDaoThread();
        HandlerMessage requestMsg = (HandlerMessage) msg.obj;
        int maxSize = (Integer) requestMsg.payload;
        BridgeHolder dao = storageDao;
        long time = requestMsg.timestamp;
        ChannelConfigList detail = new ChannelConfigList();
        List<ChannelConfig> stories = dao.source.getNews(time);
        if (!stories.isEmpty()) {
            if (maxSize > 0) {
                // For example, 30 rows with maxSize 10 convert rows 0 to 9, and maxSize 50
                // converts all 30.
                detail.items = CardConverter.convertFromCards(stories.subList(0,
                        maxSize > stories.size() ? stories.size() : maxSize), true);
            } else {
                detail.items = CardConverter.convertFromCards(stories, false);
            }
        }
        // configs is set even when empty, and its emptiness alone decides between the cache path
        // and the JSON path.
        detail.configs = stories;
        boolean hasCache = detail.configs != null &&
                !detail.configs.isEmpty();
        if (!hasCache) {
            FlowHolder flowHolder = pageDao;
            // The request timestamp doubles as the channel id for the JSON lookup.
            long channelId = requestMsg.timestamp;
            String json = flowHolder.source.getJson(channelId);
            CardInfo info;
            if (TextUtils.isEmpty(json)) {
                info = null;
            } else {
                info = FeedJsonParser.parseFeed(json);
                // drop the entries whose keys are stored as removed
                String removed = flowHolder.source.getRemovedKeys(channelId);
                if (!TextUtils.isEmpty(removed)) {
                    // Keys are ';'-separated. Each is removed from articles if present there,
                    // otherwise from specials, so a key found in both maps is removed only from
                    // articles.
                    String[] keys = removed.split(";");
                    Map<String, ArticleItem> articles = info.card.articles();
                    Map<String, CardGroup> groups = info.card.specials();
                    for (int i = 0; i < keys.length; i++) {
                        if (articles != null && articles.containsKey(keys[i])) {
                            info.card.articles().remove(keys[i]);
                        } else if (groups != null && groups.containsKey(keys[i])) {
                            info.card.specials().remove(keys[i]);
                        }
                    }
                }
            }
            if (info == null) {
                // Empty JSON still yields a bare CardInfo, so dispatcher is non-null on this path;
                // ListenerHandler uses a non-null dispatcher to choose onConfigLoaded.
                info = new CardInfo();
            }
            requestMsg.dispatcher = info;
            // With no parsed card, counters go back as null.
            if (info != null && info.card != null) {
                requestMsg.counters =
                        historyDao.source.getReadStatuses(info.card.collectNames());
            } else {
                requestMsg.counters = null;
            }
        } else requestMsg.collector = detail;
        requestMsg.dispatch(msg);
    }

    /**
     * Before the stored list is replaced with favorList, pinned and timestamp are copied from each
     * stored key onto its equal in favorList. Matching uses indexOf, so ContentKey equality
     * decides which entries keep those fields. A null list is ignored.
     */
    void updateStates(List<ContentKey> favorList) {
        if (favorList != null) {
            checkDaoThread();
            ListSourceHolder dao = favoriteDao;
            List<ContentKey> storage = dao.source
                    .getSelectedCities();
            if (storage != null && favorList != null) {
                for (ContentKey news : storage) {
                    int index = favorList.indexOf
                            (news);
                    if (index >= 0) {
                        ContentKey news_ = favorList
                                .get(index);
                        news_.pinned = news.pinned;
                        news_.timestamp = news.timestamp;
                    }
                }
            }
            dao.source.replaceCities(favorList);
        }
    }

    /**
     * Unlike mergeItems, the incoming list itself is stored: copyFlags is given items and the
     * stored rows, then items replaces the table. A null or empty input returns null, which
     * DaoHandler case 11 turns into an empty list.
     */
    List<Channel> saveOrder(int type, List<Channel> items) {
        checkDaoThread();
        ItemSorter dao = selectDao(type);
        if (items != null && items.size() > 0) {
            ItemSorter.copyFlags(items, dao.provider.getAll());
            dao.provider.replaceAll(items);
        } else {
            items = null;
        }
        return items;
    }

    void loadFavorites(Message msg) {
        checkDaoThread();
        ListSourceHolder dao = favoriteDao;
        // A null msg or obj returns with no reply; an empty or null lookup replies with a null
        // payload.
        if (msg == null || msg.obj == null) return;
        HandlerMessage requestMsg = (HandlerMessage) msg.obj;
        List<ContentKey> stories = dao.source.getAllCities();
        if (stories != null && stories.size() > 0)
            requestMsg.payload = stories;
        else requestMsg.payload = null;
        requestMsg.dispatch(msg);
    }

    /**
     * A null or empty list deletes nothing rather than everything. Calls made before storageDao
     * exists are ignored, and delete failures are swallowed.
     */
    void deleteNotIn(List<Long> idList) {
        if (storageDao != null) {
            checkDaoThread();
            BridgeHolder noteDao = storageDao;
            if (idList != null && !idList.isEmpty()) {
                long[] channelIds = new long[idList.size()];
                for (int i = 0; i < idList.size(); i++) {
                    channelIds[i] = idList.get(i);
                }
                try {
                    noteDao.source.deleteChannelsNotIn(channelIds);
                } catch (Throwable t) {
                    com.google.a.a.a.a.a.a_2.a();
                }
            }
        }
    }

    // load single news
    void loadSingleFavorite(Message msg) {
        // Looks up one favourite by the "name" entry in the message's data bundle. It replies with
        // a one-element list, or with a null payload when none is found.
        Bundle data = msg.getData();
        if (data != null) {
            checkDaoThread();
            String favorId = data.getString("name");
            ListSourceHolder dao = favoriteDao;
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            List<ContentKey> newsList = new ArrayList<>();
            ContentKey news = dao.source.findCity(favorId);
            if (news == null) {
                requestMsg.payload = null;
            } else {
                newsList.add(news);
                requestMsg.payload = newsList;
            }
            requestMsg.dispatch(msg);
        }
    }

    void loadRecords(Message msg) {
        checkDaoThread();
        HandlerMessage requestMsg = (HandlerMessage) msg.obj;
        // Replies with the provider's getAll result as payload, with no check on empty or null.
        requestMsg.payload = recordDao.source
                .getAll();
        requestMsg.dispatch(msg);
    }

    void refreshSubChannel(Bundle bundle) {
        if (bundle != null) {
            checkDaoThread();
            bundle.getLong("id");
            bundle.getLong("sub_id");
            bundle.getLong("refresh_time");
        }
    }

    void storeChannel(Channel channel) {
        // Writes to cacheDao regardless of list type; a null channel is ignored.
        if (channel != null) {
            checkDaoThread();
            cacheDao.provider.save(channel);
        }
    }

    void deleteCards(List<String> idList) {
        // A null list is ignored, and delete failures are swallowed.
        if (idList != null) {
            checkDaoThread();
            BridgeHolder dao = storageDao;
            try {
                dao.source.deleteNewsByIds(idList);
            } catch (Throwable t) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }

    void deleteData(Bundle bundle) {
        // Deletes the channels listed under "id", as posted by deleteByIds; failures are
        // swallowed.
        if (bundle != null) {
            checkDaoThread();
            BridgeHolder dao = storageDao;
            long[] ids = bundle.getLongArray("id");
            try {
                dao.source.deleteChannels(ids);
            } catch (Throwable t) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }
}
