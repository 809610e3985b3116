/*
 * Runs on the dao thread's looper and turns each Message into one DaoManager call chosen by
 * msg.what, with arg1 usually carrying the list type and obj the argument or a HandlerMessage.
 * Before any case runs, it calls initDatabase, so the database and its daos exist by then. Codes
 * 5, 6, 10 and 11 put their result into the HandlerMessage payload through replyResult. Codes 3,
 * 4, 12, 13 and 19 reply from inside DaoManager. These nine are exactly the codes ListenerHandler
 * switches on, and every other code only writes and sends no reply.
 */
package com.MelvaLor.mini.infoflow.dao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.infoflow.card.json.CardConverter;
import com.MelvaLor.mini.infoflow.sorting.BridgeHolder;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.json.ChannelPage;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DaoHandler extends Handler {

    /**
     * Held weakly so the handler does not keep the manager reachable; once the reference is
     * cleared, every message is dropped without work.
     */
    private WeakReference<DaoManager> managerRef;

    public DaoHandler(DaoManager manager, Looper looper) {
        super(looper);
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        DaoManager manager = managerRef.get();
        if (manager == null) {
            return;
        }
        // Runs before the switch on every message, so the first message of any kind creates the
        // database; later calls find mDatabase set and return at once.
        manager.initDatabase();

        switch (msg.what) {
            // reset unread state of tag
            case 2:
                // arg1 is passed through as the storage type; deleteByName always sends 1.
                manager.clearSource((String) msg.obj, msg.arg1);
                break;

            // read flow table and form detail list
            case 3:
                manager.loadDetails(msg);
                break;

            // read stats table
            case 4:
                manager.loadCounters(msg);
                break;

            // update cache table
            case 5: {
                // obj must be a HandlerMessage whose payload holds the incoming channels; the
                // reply reuses this same object.
                HandlerMessage requestMsg = (HandlerMessage) msg.obj;
                List<Channel> rv = manager.mergeItems(msg.arg1, (List<Channel>) requestMsg.payload);
                // mergeItems returns null for a null or empty input, and the empty list keeps the
                // reply payload non-null.
                replyResult(msg, rv == null? new ArrayList<>(0) : rv);
            }
            break;

            case 6:
                replyResult(msg, manager.queryItems(msg.arg1));
                break;

            case 7:
                manager.refresh(msg.arg1, (Bundle) msg.obj);
                break;

            case 8:
                manager.deleteCards((List<String>) msg.obj);
                break;

            case 10: {
                HandlerMessage requestMsg = (HandlerMessage) msg.obj;
                // Same null-to-empty-list rule as case 5, here for the sorted result.
                List<Channel> rv = manager.sortItems(msg.arg1, (List<Channel>) requestMsg.payload);
                replyResult(msg, rv == null? new ArrayList<>(0) : rv);
            }
            break;
            case 11: {
                HandlerMessage requestMsg = (HandlerMessage) msg.obj;
                // Same null-to-empty-list rule as case 5, here for the stored order.
                List<Channel> rv = manager.saveOrder(msg.arg1, (List<Channel>) requestMsg.payload);
                replyResult(msg, rv == null? new ArrayList<>(0) : rv);
            }
            break;

            // read user favorite
            case 12:
                manager.loadFavorites(msg);
                break;

            case 13:
                manager.loadSingleFavorite(msg);
                break;

            // update user favorite
            case 14:
                manager.updateStates((List<ContentKey>) msg.obj);
                break;

            // update selected time on click
            case 15:
                manager.updateSelectedTime((Bundle) msg.obj);
                break;

            case 16:
                manager.deleteData((Bundle) msg.obj);
                break;

            case 17:
                manager.deleteNotIn((List<Long>) msg.obj);
                break;

            // update user record
            case 18:
                manager.setRecord((KeyValueSet) msg.obj);
                break;

            // read user record
            case 19:
                manager.loadRecords(msg);
                break;

            case 20: {
                HandlerMessage requestMsg = (HandlerMessage) msg.obj;
                // The payload is passed as a raw list and converted together with the timestamp
                // inside replaceCards.
                manager.replaceCards(requestMsg.timestamp, (List) requestMsg.payload);
            }
            break;
            case 21:
                manager.updatePage((ChannelPage) msg.obj);
                break;
            case 22: {
                HandlerMessage requestMsg = (HandlerMessage) msg.obj;
                long time = requestMsg.timestamp;
                Card page = (Card) requestMsg.payload;
                // Handled inline rather than through a DaoManager method, so it reaches storageDao
                // directly after the thread check.
                manager.checkDaoThread();
                BridgeHolder dao = manager.storageDao;
                // A null payload makes this case do nothing.
                if (page != null) {
                    List<String> idList = new ArrayList<>();
                    List<Card> pageList = new ArrayList<>();
                    idList.add(page.getId());
                    pageList.add(page);
                    // The row with this card's id is deleted first, then the converted card is
                    // inserted in its place.
                    dao.source.deleteNewsByIds(idList);
                    dao.source.insertNews(CardConverter.convertToCards(time, pageList));
                }
            }
            break;
            case 35: {
                Channel channel = (Channel) msg.obj;
                int type = msg.arg1;
                manager.storeChannel(channel);
            }
            break;
            case 36: {
                Bundle bundle = (Bundle) msg.obj;
                int type = msg.arg1;
                manager.refreshSubChannel(bundle);
            }
            break;


            // Unknown what codes are ignored.
            default:
                break;
        }
    }

    /**
     * Overwrites the request's payload with the result and hands the message to
     * HandlerMessage.dispatch; obj must be a HandlerMessage, and a message without obj gets no
     * reply.
     */
    private static void replyResult(Message msg, Object rv) {
        if (msg == null || msg.obj == null) {
            return;
        }
        HandlerMessage requestMsg = (HandlerMessage) msg.obj;
        requestMsg.payload = rv;
        requestMsg.dispatch(msg);
    }

}
