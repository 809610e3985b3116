/*
 * Drives a SearchBarView: when built, it registers itself as the view's presenter and shows the
 * current engine's icon. An engine tap opens an EnginePopup under the engine button with this
 * object as its listener. The popup's show, dismiss and item-selected callbacks therefore come
 * back here. They switch the overlay icon, report a stat event and store the chosen engine in the
 * shared SearchEngineManager. A clear tap empties the edit text.
 */
package com.MelvaLor.mini.feature.homepage.searchbar;

import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.business.stat.StatReporter;
import com.MelvaLor.mini.feature.homepage.searchbar.engine.EngineListAdapter;
import com.MelvaLor.mini.feature.homepage.searchbar.engine.EnginePopup;
import com.MelvaLor.mini.feature.homepage.searchbar.engine.EnginePopupListener;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngine;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class SearchBarPresenterImpl implements EnginePopupListener, SearchBarPresenter {
    public SearchBarView view;

    public SearchBarPresenterImpl(SearchBarView view) {
        // setPresenter runs first so taps on the view reach this object. The view must also be an
        // Android View, because onEngineClick casts it to get a Context.
        this.view = view;
        this.view.setPresenter(this);
        updateEngineIcon();
    }

    /**
     * Leaves the current icon unchanged when no engine is selected.
     */
    public final void updateEngineIcon() {
        if (SearchEngineManager.getInstance().getCurrentEngine() != null) {
            String iconName = SearchEngineManager.getInstance().getCurrentEngine().iconName;
            this.view.setEngineIcon(ThemeDrawables.themeDrawable(iconName));
        }
    }

    @Override
    public final void onClearClick() {
        this.view.getEditText().setText("");
    }

    public final void setImeOptions2(int mImeOptions) {
        this.view.getEditText().setImeOptions(mImeOptions);
    }

    @Override
    public final void onEngineClick() {
        // A new adapter and popup are built on every tap, and nothing from an earlier popup is
        // reused.
        EngineListAdapter adapter = new EngineListAdapter();
        int[] location = new int[2];
        this.view.getEngineBtn().getLocationOnScreen(location);
        EnginePopup popup = new EnginePopup(((View) this.view).getContext());
        popup.listener = this;
        popup.adapter = adapter;
        if (popup.adapter != null) {
            popup.listView.setAdapter(popup.adapter);
        }
        // show the popup just below the engine button
        int x = location[0];
        // y is the button's top on screen plus a89. A button at (24, 300) with a89 = 96 puts the
        // popup's origin at (24, 396).
        int y = location[1] + ThemeDrawables.themeDimenPixels(R.dimen.a89);
        if (popup.adapter != null) {
            popup.adapter.setPopupPosition(x, y);
        }
        popup.show();
    }

    @Override
    public final void onPopupShow() {
        this.view.showEngineCloseIcon();
    }

    @Override
    public final void onPopupDismiss() {
        // Runs on every dismiss, so the event reports whichever engine is current at that moment,
        // whether or not a new one was picked.
        this.view.resetEngineIcon();
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        if (engine != null) {
            StatReporter.onEvent("corenavi", "searchbar", "change_sch_eng", new String[]{"sch_eng", engine.name});
        }
    }

    @Override
    public final void onItemSelected(Object obj) {
        // Ignores selections that are not SearchEngine objects. A valid pick updates the global
        // current engine first, then the button icon.
        if (obj instanceof SearchEngine) {
            SearchEngine engine = (SearchEngine) obj;
            SearchEngineManager.getInstance();
            SearchEngineManager.setCurrentEngine(engine);
            this.view.setEngineIcon(ThemeDrawables.themeDrawable(engine.iconName));
        }
    }
}
