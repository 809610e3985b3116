package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;

import java.util.List;

/**
 * Gets the dispatch outcome; allFailed is true when no item in the batch succeeded.
 */
public interface ResultCallback {
    void onResult(boolean allFailed, List<AdUrlItem> items);
}
