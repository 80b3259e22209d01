package com.lanrenia.android.app;

import android.content.Context;

/**
 * A fragment that hosts the child screens; it registers itself with its activity when that
 * activity implements Callback.
 */
public abstract class BaseContainerFragment extends BaseFragment {

    /**
     * Implemented by the activity that hosts a container. onAttach hands the container to it.
     */
    public interface Callback {
        void setContainerFragment(BaseContainerFragment fragment);

        void gotoFragment(String... uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity implementing Callback is told. Other hosts get no reference to the
        // container.
        if (context instanceof Callback) {
            ((Callback) context).setContainerFragment(this);
        }
    }

    /**
     * Opens a child screen from the activity; same uri as BaseFragment.NavigationPresenter.navigate.
     */
    public abstract void gotoChildFragment(String... uri);
}
