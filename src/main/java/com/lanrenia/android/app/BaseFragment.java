package com.lanrenia.android.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrenia.sdk.dialog.LoadingDialog;
import com.lanrenia.sdk.toast.ToastUtil;

/**
 * Base of every SDK screen: inflates getLayoutId(), calls init() before onViewCreated, and offers
 * the loading, toast, dialog, permission and navigation helpers the screens share.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Where a screen sends its navigation: the hosting container, or the activity.
     */
    public interface NavigationPresenter {
        /**
         * uri[0] is the destination tag, uri[1] the "1"/"0" back-stack flag, the rest are the
         * destination's arguments.
         */
        void navigate(String... uri);

        void setChildFragment(BaseFragment fragment);
    }

    protected Context mContext;
    protected Activity mActivity;
    protected String mTitle;
    protected NavigationPresenter mListener;
    /** Wraps the dialog last shown with showDialogFragment. */
    protected DialogFragment mDialogFragment;
    private View rootView;
    private LoadingDialog loadingDialog;
    /**
     * Static, so shared by every screen. A click on one screen within 500 ms of a click on another
     * also counts as fast.
     */
    private static long lastClickTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        // A child screen navigates through its container, a container through itself, a screen
        // hosted by the activity through the activity.
        if (getParentFragment() instanceof NavigationPresenter) {
            mListener = (NavigationPresenter) getParentFragment();
        } else if (this instanceof NavigationPresenter) {
            mListener = (NavigationPresenter) this;
        } else if (context instanceof NavigationPresenter) {
            mListener = (NavigationPresenter) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here. The fragment manager adds the returned view to the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // rootView is already set, so findViewById works inside init().
        init();
        return rootView;
    }

    /**
     * The screen now shown tells its container (or activity), which keeps it as the current child.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A container that is its own presenter does not register itself as its own child.
        if (mListener != null && mListener != this) {
            mListener.setChildFragment(this);
        }
    }

    protected abstract int getLayoutId();

    /**
     * Looks up the views; runs before onViewCreated.
     */
    protected abstract void init();

    /**
     * The view the container shows in its action bar for this screen, or null.
     */
    public abstract View createOptionsMenu();

    /**
     * @return true if the screen handled the back press
     */
    public abstract boolean onBackPressed();

    public void onTitleChanged(CharSequence title, int color) {
    }

    public View findViewById(int id) {
        // rootView is null until onCreateView, so this only works after it.
        return rootView.findViewById(id);
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    public void setActivityTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setActivityTitle(int resId) {
        setActivityTitle(getString(resId));
    }

    public void showLoading(String msg) {
        // Created once and reused, so repeated calls update one dialog instead of stacking
        // several.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void removeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showTipToast(String msg) {
        ToastUtil.show(mContext, msg);
    }

    public void showTipToast(int resId) {
        showTipToast(getString(resId));
    }

    public void showSuccessToast(String title, int msgRes) {
        showTipToast(title + getString(msgRes));
    }

    public void showDialogFragment(Dialog dialog, String tag) {
        showDialogFragment(dialog, tag, true);
    }

    public void showDialogFragment(Dialog dialog, String tag, boolean cancelable) {
        DialogHolder holder = new DialogHolder();
        holder.dialog = dialog;
        holder.setCancelable(cancelable);
        // Only the latest holder is kept. removeDialogFragment dismisses that one, not earlier
        // ones still showing.
        mDialogFragment = holder;
        // The child manager ties the dialog to this screen, and its own manager to screen() in
        // lookups that go up to the parent.
        holder.show(getChildFragmentManager(), tag);
    }

    public void removeDialogFragment() {
        if (mDialogFragment != null) {
            // Allows dismissing after the state is saved, when a plain dismiss would throw.
            mDialogFragment.dismissAllowingStateLoss();
            mDialogFragment = null;
        }
    }

    /**
     * @return true if storage may be written now; false while the request is pending, its result
     * then arrives in onRequestPermissionsResult with requestCode
     */
    public boolean checkStoragePermissions(int requestCode) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The fragment's own request, so the result reaches this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    public void finishActivity() {
        // The loading dialog is dismissed before the activity finishes, so it is not left on a
        // closing window.
        removeLoading();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void finishActivity(int resultCode) {
        if (getActivity() != null) {
            // Set before finish, so the caller receives this result code.
            getActivity().setResult(resultCode);
        }
        finishActivity();
    }

    /**
     * Leaves this screen: its fragment manager (its container's child manager) pops it.
     */
    public void popSelf() {
        // Pops the top of the back stack, which is this screen only when it was the last added.
        getFragmentManager().popBackStack();
    }

    public String getTrimText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * True for a second click within 500 ms.
     */
    public boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call moves lastClickTime, even a fast one. Clicks at 1000, 1400 and 1800 ms all
        // count as fast after the first.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * Shows a plain Dialog inside a DialogFragment, so it follows the screen's lifecycle.
     */
    public static class DialogHolder extends DialogFragment {
        Dialog dialog;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return dialog;
        }
    }
}
