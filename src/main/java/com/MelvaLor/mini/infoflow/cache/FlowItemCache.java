/*
 * Holds one process-wide, two-level cache of KeyValueSet items, keyed first by integer kind in a
 * SparseArray and then by name in a HashMap. get only reads, while put also forwards the item to
 * the DaoManager handler. CacheFillTask fills the same cacheMap directly.
 */
package com.MelvaLor.mini.infoflow.cache;

import android.os.Message;
import android.util.SparseArray;

import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;

import java.util.HashMap;

public final class FlowItemCache
{
    private final int capacity = 500;
    SparseArray<HashMap<String, KeyValueSet>> cacheMap = new SparseArray();
    private static FlowItemCache instance;

    private FlowItemCache()
    {

    }

    public static FlowItemCache getInstance()
    {
        if (instance == null)
        {
            instance = new FlowItemCache();
        }
        return instance;
    }

    /**
     * Returns null when either the kind or the name has no entry.
     */
    public final KeyValueSet get(int kind, String name)
    {
        KeyValueSet set = null;
        HashMap<String, KeyValueSet> map = cacheMap.get(kind);
        if (map != null)
        {
            set = map.get(name);
        }
        return set;
    }

    /**
     * A repeated kind and name overwrites the earlier item. Every put then sends the item to the
     * DaoManager handler in a Message whose what is 18.
     */
    public final void put(int kind, String name, KeyValueSet itemData)
    {
        HashMap<String, KeyValueSet> map = cacheMap.get(kind);
        if (map == null)
        {
            map = new HashMap();
            cacheMap.put(kind, map);
        }
        map.put(name, itemData);
        DaoManager dao = DaoManager.getInstance();
        android.os.Message msg = Message.obtain();
        msg.what = 18;
        msg.obj = itemData;
        dao.handler.sendMessage(msg);
    }
}
