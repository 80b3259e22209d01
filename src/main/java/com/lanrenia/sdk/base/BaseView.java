package com.lanrenia.sdk.base;

/**
 * A view of the presenter type T; every presenter hands itself over in its constructor.
 */
public interface BaseView<T> {
    /**
     * Called from each presenter's constructor, so the view can reach its presenter.
     */
    void setPresenter(T presenter);
}
