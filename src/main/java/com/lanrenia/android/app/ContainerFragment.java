package com.lanrenia.android.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanrenia.sdk.R;

/**
 * Container that shows one child screen at a time in R.id.acehand_fl_content and is the
 * navigation sink (mListener) of its children and of itself.
 */
public abstract class ContainerFragment extends BaseContainerFragment implements BaseFragment.NavigationPresenter {

    protected String fragmentTag;
    protected Bundle arguments = new Bundle();
    protected BaseFragment childFragment;

    /**
     * Shows the child in place of the current one; addToBackStack lets back return to the one it
     * replaces. The child hands itself to setChildFragment once its view is created.
     */
    public void addChildFragment(BaseFragment fragment, String tag, boolean addToBackStack) {
        // Uses the child manager, so these entries are kept apart from the activity's back stack.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .replace(R.id.acehand_fl_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Commits even after state is saved; the change can be lost if the fragment is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Children added this way can always be popped with back.
     */
    public void addChildFragment(BaseFragment fragment, String tag) {
        addChildFragment(fragment, tag, true);
    }

    public void popChildFragment() {
        getChildFragmentManager().popBackStack();
    }

    public void clearChildFragments() {
        // A null name with INCLUSIVE pops every entry, leaving only what was shown before the
        // first back-stack add. Pops run asynchronously, so isRootLevel can still be false right
        // after this call.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Root level: no child on the back stack.
     */
    public boolean isRootLevel() {
        return getChildFragmentManager().getBackStackEntryCount() == 0;
    }

    @Override
    public void gotoChildFragment(String... uri) {
        navigate(uri);
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        // Titles are dropped until a child has registered through setChildFragment.
        if (childFragment != null) {
            childFragment.onTitleChanged(title, color);
        }
    }
}
