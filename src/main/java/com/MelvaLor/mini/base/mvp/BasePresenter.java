package com.MelvaLor.mini.base.mvp;

/**
 * Marker for the presenter half of a view/presenter pair.
 */
public interface BasePresenter {
}
