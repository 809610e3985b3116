package com.MelvaLor.mini.base.mvp;

/**
 * The view half of a view/presenter pair; the presenter hands itself in.
 */
public interface BaseView {
    /**
     * The presenter calls this with itself so the view can reach it.
     */
    void setPresenter(BasePresenter presenter);
}
