package com.MelvaLor.mini.feature.comment.contract;

import android.view.View;

/**
 * Hands out the view of a tool bar.
 */
public interface ToolBarViewProvider {
    View getToolBarView();
}
