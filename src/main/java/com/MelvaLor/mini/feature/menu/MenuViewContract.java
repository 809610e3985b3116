/*
 * Operations the controller and presenter call on the menu view; in MenuPanelView, hide(true)
 * animates and hide(false) hides at once.
 */
package com.MelvaLor.mini.feature.menu;

import com.MelvaLor.mini.base.mvp.BaseView;

import java.util.List;

public interface MenuViewContract extends BaseView {

    void hide(boolean animated);

    void show();

    void setAvatar(int avatarRes);

    void setAvatar(String avatarUrl);

    void setDatas(List<MenuItem> items);

    void setNickName(String nickName);
}
