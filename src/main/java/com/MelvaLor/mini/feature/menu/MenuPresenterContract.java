/*
 * Calls the menu view makes into its presenter: item taps by id, avatar or name taps, and hide
 * requests.
 */
package com.MelvaLor.mini.feature.menu;

import com.MelvaLor.mini.base.mvp.BasePresenter;

public interface MenuPresenterContract extends BasePresenter {

    void onAvatarClick(boolean clickedViewIsAvatar);

    void onItemClick(int itemId);

    void requestHide();

}
