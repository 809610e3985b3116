/*
 * Copies loaded records into the shared FlowItemCache by writing straight into its per-kind maps,
 * without the DaoManager message that FlowItemCache.put sends.
 */
package com.MelvaLor.mini.infoflow.cache;

import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;

import java.util.HashMap;
import java.util.List;

public final class CacheFillTask  extends DataListener
{
    final FlowItemCache cache;

    public CacheFillTask(FlowItemCache paramFlowItemCache)
    {
        this.cache = paramFlowItemCache;
    }

    @Override
    protected final void onRecordsLoaded(List<KeyValueSet> list)
    {
        // A null or empty list leaves the cache untouched.
        if ((list != null) && (list.size() != 0))
        {
            int length = list.size();
            // Walks backwards over at most the first 500 records. A list of 700 fills from index
            // 499 down to 0, and when two records share kind and name, the lower index is written
            // last and stays.
            for (int i = Math.min(length, 500) - 1; i >= 0; i--)
            {
                KeyValueSet kvset = list.get(i);
                FlowItemCache cacheFillTask = this.cache;
                int kind = kvset.kind;
                HashMap<String, KeyValueSet> map = cacheFillTask.cacheMap.get(kind);
                if (map == null)
                {
                    map = new HashMap();
                    cacheFillTask.cacheMap.put(kind, map);
                }
                map.put(kvset.name, kvset);
            }
        }
    }
}
