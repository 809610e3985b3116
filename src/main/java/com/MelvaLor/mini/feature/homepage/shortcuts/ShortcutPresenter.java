/*
 * Presenter type for the shortcut panel, adding no methods to BasePresenter.
 */
package com.MelvaLor.mini.feature.homepage.shortcuts;

import com.MelvaLor.mini.base.mvp.BasePresenter;

public interface ShortcutPresenter extends BasePresenter {
}
