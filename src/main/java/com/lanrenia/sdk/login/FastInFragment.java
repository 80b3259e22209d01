/*
 * Runs the quick-login screen: it shows the saved account name and, 1.2 seconds after its view is
 * created, asks the presenter to log in automatically. The presenter reports back through the
 * FastInContract.View methods. A brand-new tourist login (no name or password supplied) gets
 * showScreenshotDialog, which shows the tourist's name and password in a dialog. Three seconds
 * later the dialog window is captured to a bitmap and saved to storage, first requesting storage
 * permission under request code 5 if needed. Saving successfully, or having the permission denied,
 * moves on to the post-login page through mListener. A presenter must be bound before
 * onViewCreated runs, because that method calls presenter.start().
 */
package com.lanrenia.sdk.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.dialog.ScreenshotDialog;
import com.lanrenia.sdk.toast.ToastUtil;
import com.lanrenia.sdk.util2.ImageSaver;
import com.lanrenia.sdk.util2.LogUtil;
import com.lanrenia.sdk.util2.PermissionUtil;
import com.lanrenia.sdk.util2.ScreenshotUtils;

/**
 * FastInFragment
 * 描述：快速登录
 *
 */
public class FastInFragment extends BaseFragment implements FastInContract.View {

    /**
     * Null until bindPresenter runs; onViewCreated, its delayed task and showScreenshotDialog all
     * dereference it.
     */
    private FastInPresenter presenter;

    private TextView titleView;
    private ProgressBar progressBar;
    private TextView countdownView;
    private TextView accountView;
    private Button operateButton;

    /**
     * 设置数据管理层Presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a FastInPresenter.
        bindPresenter((FastInPresenter) presenter);
    }

    /**
     * 使用此方法获取对象
     *
     * @param title
     * @return
     */
    public static FastInFragment newInstance(String title) {
        // The title travels under KEY_FRAGMENT_TITLE and is read back into mTitle by onCreate.
        FastInFragment fragment = new FastInFragment();
        Bundle args = new Bundle();
        args.putString("KEY_FRAGMENT_TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTitle is left as it is, and onViewCreated substitutes the default
        // login title if it is empty.
        if (getArguments() != null) {
            mTitle = getArguments().getString("KEY_FRAGMENT_TITLE");
        }
    }

    @Override
    public View createOptionsMenu() {
        // No options-menu view for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_fastin;
    }

    @Override
    protected void init() {
        // The view fields stay null until this lookup runs; onViewCreated, onTitleChanged and
        // showAccount dereference them.
        titleView = (TextView) findViewById(R.id.acehand_tv_title);
        progressBar = (ProgressBar) findViewById(R.id.acehand_pb);
        countdownView = (TextView) findViewById(R.id.acehand_tv_countdown);
        accountView = (TextView) findViewById(R.id.acehand_tv_account);
        operateButton = (Button) findViewById(R.id.acehand_btn_operate);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null and "" both count as empty here, so either one gets the default title.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.acehand_title_login_fastin);
        }
        setActivityTitle(mTitle);

        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperateClick();
            }
        });

        // start only fills in the account name; it runs independently of the automatic login
        // scheduled below.
        presenter.start();

        // 延迟后启动自动登录
        new Handler().postDelayed(new Runnable() {
            // Runs 1200 ms later even if the fragment has been detached by then. In that case the
            // presenter's callbacks see isActive() false and drop the result.
            @Override
            public void run() {
                presenter.autoLogin();
            }
        }, 1200L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 5 is the one showScreenshotDialog passes to checkStoragePermissions, so this case
        // handles that request's answer. On denial the screenshot is skipped, but the flow still
        // advances to the post-login page.
        switch (requestCode) {
            case 5: {
                // Request for external storage permissions result.
                if (PermissionUtil.isGranted(grantResults)) {
                    saveScreenshot();
                } else {
                    // Permission request was denied.
                    ToastUtil.show(mContext, R.string.acehand_save_picture_fail_tryagain);
                    navigateAfterIn();
                    LogUtil.warn("permissions denied: external storage");
                }
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed by this screen.
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int colorRes) {
        titleView.setText(title);
    }

    @Override
    public boolean isActive() {
        // The presenter tests this before touching the view in each callback, so results arriving
        // after detachment are ignored.
        return isAdded();
    }

    @Override
    public void setLoading(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages produce no toast.
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
    }

    @Override
    public void showAccount(String username) {
        accountView.setText(username);
    }

    @Override
    public void showScreenshotDialog() {
        // 游客保存用户名和密码
        ScreenshotDialog screenshotsDialog = new ScreenshotDialog(mContext);
        // currentUser is set by the presenter's login success path just before it calls this
        // method, so it holds the freshly created tourist account here.
        screenshotsDialog.setAccount(presenter.currentUser.getUserName());
        screenshotsDialog.setPassword(presenter.currentUser.getPassword());

        // 显示需要截图保存的Dialog
        showDialogFragment(screenshotsDialog, "ScreenshotsDialog");

        // The capture reads mDialogFragment's window, so it must run while the dialog shown above
        // is still on screen; the 3000 ms delay gives the dialog time to appear first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When this returns true the save happens now. Otherwise the save waits for the
                // request-code-5 result in onRequestPermissionsResult.
                if (checkStoragePermissions(5)) {
                    saveScreenshot();
                }
            }
        }, 3000L);
    }

    /**
     * 将游客的用户名和密码截图保存
     *
     */
    private void saveScreenshot() {
        // Captures the dialog's decor view, so the saved image contains the account name and
        // password the dialog displays.
        Bitmap bitmap = ScreenshotUtils.capture(mDialogFragment.getDialog().getWindow().getDecorView());
        boolean saveSuccess = ImageSaver.save(mContext, bitmap);
        // On failure only a toast appears: the dialog stays open and navigation does not happen.
        if (saveSuccess) {
            // 关闭当前显示的Dialog
            removeDialogFragment();
            ToastUtil.show(mContext, R.string.acehand_save_picture_success);
            navigateAfterIn();
        } else {
            ToastUtil.show(mContext, R.string.acehand_save_picture_fail_tryagain);
        }
    }

    /**
     * Reached from three places: the presenter after a valid token or a successful login, a
     * successful screenshot save, and a denied storage permission.
     */
    @Override
    public void navigateAfterIn() {
        // 跳转登录后的页面
        mListener.navigate("AfterInFragment", "0", "0");
    }

    /**
     * Goes to the same CateoptFragment target as navigateCateopt, which the presenter calls when a
     * login fails.
     */
    public void onOperateClick() {
        mListener.navigate("CateoptFragment", "0");
    }

    @Override
    public void navigateCateopt() {
        mListener.navigate("CateoptFragment", "0");
    }

    /**
     * Bind this presenter. a presenter is a mediator, it can work with the model layer.
     * This associated relationship is established here.
     *
     * @param presenter
     */
    public void bindPresenter(FastInPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so the field is never set
        // to null here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

}
