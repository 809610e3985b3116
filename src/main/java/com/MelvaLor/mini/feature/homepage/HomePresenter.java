package com.MelvaLor.mini.feature.homepage;

import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

/**
 * The home page's actions: its scroll state (0 header shown, 1 info-flow expanded), the search
 * bar tap, and which info-flow page is shown below.
 */
public interface HomePresenter extends BasePresenter {
    void onStateChanged(int state);

    void onContentRefresh();

    void onSearchClick();

    void showPage(int index, boolean reload);

    void onResume();

    void onPause();

    void onStop();

    void onLoadTypeChanged(LoadType loadType);

    /**
     * Reports the same 0 or 1 scroll state that onStateChanged receives.
     */
    int getCurrentState();
}
