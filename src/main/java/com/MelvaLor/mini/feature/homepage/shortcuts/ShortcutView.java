/*
 * Contract for the shortcut panel: its two rows, plus a Context for creating tiles, which an
 * Android View provides through its own getContext.
 */
package com.MelvaLor.mini.feature.homepage.shortcuts;

import android.content.Context;

import com.MelvaLor.mini.base.mvp.BaseView;
import com.MelvaLor.mini.ui.widget.MatrixStack;

public interface ShortcutView extends BaseView {
    MatrixStack getFirstRow();

    MatrixStack getSecondRow();

    Context getContext();
}
