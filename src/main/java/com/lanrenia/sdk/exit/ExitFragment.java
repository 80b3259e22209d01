/*
 * Hosts the exit screen with continue and exit buttons and reports the choice through the exit
 * notifier before finishing the host activity. An ExitPresenter is bound through setPresenter, and
 * onViewCreated starts it so that user info loads. Choosing exit records an analytics event if
 * user info has arrived, destroys the SDK, clears the saved login and reports success; choosing
 * continue reports cancellation. The presenter's callbacks check isActive before touching the
 * fragment.
 */
package com.lanrenia.sdk.exit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.analytics.AnalyticsManager;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.util2.LogUtil;

/**
 * 创建退出界面
 */

public class ExitFragment extends BaseFragment implements ExitContract.ExitContractView {

    private TextView titleView;
    private ImageView advertImage;
    private Button exitButton;
    private Button continueButton;
    private ExitPresenter presenter;

    public static ExitFragment newInstance() {
        return new ExitFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this view, so the new object is bound
        // here and not lost.
        if (presenter == null) {
            // Recreated by the system: no container bound a presenter to this instance.
            new ExitPresenter(Injection.provideUserRepository(mContext), this);
        }
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_exit;
    }

    @Override
    protected void init() {
        titleView = (TextView) findViewById(R.id.acehand_tv_advert);
        advertImage = (ImageView) findViewById(R.id.acehand_img_advert);
        continueButton = (Button) findViewById(R.id.acehand_btn_continue);
        exitButton = (Button) findViewById(R.id.acehand_btn_exit);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(R.string.acehand_title_exit);
        continueButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        // Requires a bound presenter, which onCreate ensures.
        presenter.start();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isActive() {
        // Lets the presenter's callbacks skip their work once the fragment is detached.
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Shows a wait message while true and removes it when false.
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else removeLoading();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes an ExitPresenter; any other BasePresenter throws ClassCastException.
        bindPresenter((ExitPresenter) presenter);
    }

    /**
     * 取消当前页面，并抛出回调结果
     *
     * @param status  状态码
     * @param message 提示信息
     */
    public void handleResult(int status, String message) {
        LogUtil.debug(status + "," + message);
        // 2000 maps to onSuccess, 2001 to onFailed with an empty second argument, and 2002 to
        // onCancel; other codes notify nothing.
        switch (status) {
            case 2000: // 退出成功
                AcehandNotifier.getInstance().getExitNotifier().onSuccess();
                break;
            case 2001: // 退出失败
                AcehandNotifier.getInstance().getExitNotifier().onFailed(message, "");
                break;
            case 2002: // 取消退出
                AcehandNotifier.getInstance().getExitNotifier().onCancel();
                break;
            default:
                break;
        }
        // Runs for every status, including unknown ones.
        finishActivity();
    }

    /**
     * 绑定Presenter
     */
    public void bindPresenter(ExitPresenter presenter) {
        // A null presenter is rejected with a NullPointerException from checkNotNull.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * "继续游戏"和"退出游戏"事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == continueButton) {
                // Continue reports 2002 and closes the screen without any teardown.
                handleResult(2002, "cancel exit");
            } else if (v == exitButton) {
                // 埋点，退出应用 (only for a user that has loaded: the game may exit before any login)
                if (presenter.userInfo != null) AnalyticsManager.getInstance().trackExitApp(mActivity,
                        presenter.userInfo.getUserID(), presenter.userInfo.getUserName());
                // 销毁SDK数据
                AcehandSDK.getInstance().destroy(mActivity);
                // 清除登录账号数据
                AuthHelper.clearLoginState(mContext);
                // Success is reported only after the SDK teardown and the login clearing have run.
                handleResult(2000, "success exit");
            }
        }
    };
}
