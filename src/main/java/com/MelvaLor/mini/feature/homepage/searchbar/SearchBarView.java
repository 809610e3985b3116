/*
 * Contract that SearchBar implements, used by the presenter to reach the bar's edit text and
 * buttons and to switch the engine icons.
 */
package com.MelvaLor.mini.feature.homepage.searchbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.mini.base.mvp.BaseView;
import com.MelvaLor.mini.ui.edittext.PathConstants;

public interface SearchBarView extends BaseView {
    PathConstants getEditText();

    View getEngineBtn();

    View getClearBtn();

    void setEngineIcon(Drawable drawable);

    void resetEngineIcon();

    void showEngineCloseIcon();
}
