package com.MelvaLor.mini.infoflow.main.base.ad;

import android.widget.ListView;

import java.util.List;

/**
 * Delayed scan of the list that compares visible cards with the previous scan.
 */
final class ListScanTask implements Runnable {
    final AdUrlManager manager;
    final ListView view;

    ListScanTask(AdUrlManager param, ListView param2) {
        super();
        this.manager = param;
        this.view = param2;
    }

    @Override
    public final void run() {
        List<CardKey> cards = AdUrlManager.collectVisibleCards(this.view);
        this.manager.updateCards(cards);
    }
}
