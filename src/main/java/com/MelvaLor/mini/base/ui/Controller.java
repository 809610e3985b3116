package com.MelvaLor.mini.base.ui;

import com.MelvaLor.mini.base.mvp.BasePresenter;

/**
 * Marks the object that drives a part of the screen (a presenter or controller).
 */
public interface Controller extends BasePresenter {
}
