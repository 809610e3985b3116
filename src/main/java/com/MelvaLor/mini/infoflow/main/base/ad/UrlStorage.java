package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlData;
import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;
import com.uc.browser.DataStore;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;

/**
 * Holds the failed stat URLs in memory and writes them to DataStore through a delayed save.
 */
public final class UrlStorage {
    boolean dirty;
    AdUrlData store;
    private Runnable saveTask;

    public UrlStorage() {
        this.saveTask = new SaveStatTask(this);
    }

    /**
     * Removes up to i items from the front of the valid list; i of 0 or less still takes one item.
     */
    final ArrayList<AdUrlItem> takeBatch(int i) {
        ArrayList arrayList = new ArrayList();
        ArrayList<AdUrlItem> loadValidItems = loadValidItems();
        while (loadValidItems.size() > 0) {
            arrayList.add(loadValidItems.remove(0));
            i--;
            if (i <= 0) {
                break;
            }
        }
        if (arrayList.size() > 0) {
            this.dirty = true;
        }
        return arrayList;
    }

    /**
     * Combines saves in a 500 ms window; a pending save task is replaced by the new one.
     */
    final void save() {
        new StringBuilder("save : ").append(this.dirty);
        if (this.dirty) {
            TaskScheduler.remove(this.saveTask);
            TaskScheduler.postDelayed(0, this.saveTask, 500);
            this.dirty = false;
        }
    }

    /**
     * Reads from disk once; when reading fails, it starts with empty data.
     */
    final ArrayList<AdUrlItem> load() {
        if (this.store == null) {
            try {
                this.store = DataStore.load("infoflow", "ad_stat_url", AdUrlData.class);
                StringBuilder stringBuilder = new StringBuilder("read url items form storage : ");
                stringBuilder.append(this.store);
                return this.store.urlItems;
            } catch (Exception e) {
                this.store = new AdUrlData();
                return this.store.urlItems;
            }
        }
        return this.store.urlItems;
    }

    // Drops items older than three days from the stored list.
    final ArrayList<AdUrlItem> loadValidItems() {
        ArrayList<AdUrlItem> load = load();
        ArrayList<AdUrlItem> arrayList = new ArrayList<>();
        if (load != null) {
            for (AdUrlItem adUrlItem : load) {
                // 259200000 ms is 3 days.
                if (System.currentTimeMillis() - adUrlItem.timeStamp < 259200000) {
                    arrayList.add(adUrlItem);
                }
            }
            if (arrayList.isEmpty()) {
                load.clear();
                this.dirty = true;
            } else if (load.size() != arrayList.size()) {
                // Removes the expired items from the stored list itself, and callers may change
                // the returned list.
                load.retainAll(arrayList);
                this.dirty = true;
            }
        }
        return load;
    }
}
