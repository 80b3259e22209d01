/*
 * Shows the account menu screen with four rows: account, change password, bind email and log out.
 * PersonalPresenter loads the user and fills each row through the show...Item methods. Each row
 * click goes to the presenter, or straight to navigation for change password. onViewCreated blanks
 * every row before presenter.start, so the rows stay empty until a user load succeeds. Navigation
 * goes through mListener with a target name and string arguments. The logout dialogs either open
 * activation or finish the activity and log out through AcehandSDK.
 */
package com.lanrenia.sdk.account2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.dialog.ConfirmDialog;
import com.lanrenia.sdk.util2.LogUtil;

public class PersonalFragment extends BaseFragment implements PersonalContract.PersonalView {

    /**
     * Must be attached through setPresenter before onViewCreated, which calls start on it. The row
     * click listener also uses it.
     */
    private PersonalPresenter presenter;

    private View accountLayout;
    private View changePwdLayout;
    private View bindEmailLayout;
    private View logoutLayout;
    private ImageView accountImg;
    private ImageView changePwdImg;
    private ImageView bindEmailImg;
    private ImageView logoutImg;
    private TextView accountRemark;
    private TextView changePwdRemark;
    private TextView bindEmailRemark;
    private TextView logoutRemark;
    private ImageButton accountBtn;
    private ImageButton changePwdBtn;
    private ImageButton bindEmailBtn;
    private ImageButton logoutBtn;

    public PersonalFragment() {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter of any other class fails this cast with ClassCastException.
        attachPresenter((PersonalPresenter) presenter);
    }

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createOptionsMenu() {
        // Inflated without a parent; the returned close menu view is handed back to the caller.
        View view = LayoutInflater.from(mContext).inflate(R.layout.acehand_menu_close, null);
        view.findViewById(R.id.acehand_ib_close)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The close button ends the hosting activity with RESULT_CANCELED.
                        finishActivity(Activity.RESULT_CANCELED);
                    }
                });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_personal;
    }

    @Override
    protected void init() {
        // onViewCreated uses these fields, so this lookup must run first. The casts require each
        // id to name a widget of that type in the layout.
        accountLayout = findViewById(R.id.acehand_rl_account);
        changePwdLayout = findViewById(R.id.acehand_rl_changepwd);
        bindEmailLayout = findViewById(R.id.acehand_rl_bindemail);
        logoutLayout = findViewById(R.id.acehand_rl_logout);
        accountImg = (ImageView) findViewById(R.id.acehand_img_account);
        changePwdImg = (ImageView) findViewById(R.id.acehand_img_changepwd);
        bindEmailImg = (ImageView) findViewById(R.id.acehand_img_bindemail);
        logoutImg = (ImageView) findViewById(R.id.acehand_img_logout);
        accountRemark = (TextView) findViewById(R.id.acehand_tv_account_remark);
        changePwdRemark = (TextView) findViewById(R.id.acehand_tv_changepwd_remark);
        bindEmailRemark = (TextView) findViewById(R.id.acehand_tv_bindemail_remark);
        logoutRemark = (TextView) findViewById(R.id.acehand_tv_logout_remark);
        accountBtn = (ImageButton) findViewById(R.id.acehand_ib_account);
        changePwdBtn = (ImageButton) findViewById(R.id.acehand_ib_changepwd);
        bindEmailBtn = (ImageButton) findViewById(R.id.acehand_ib_bindemail);
        logoutBtn = (ImageButton) findViewById(R.id.acehand_ib_logout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setActivityTitle(R.string.acehand_title_personal);

        // All four rows share one listener, which tells them apart by identity.
        accountLayout.setOnClickListener(clickListener);
        changePwdLayout.setOnClickListener(clickListener);
        bindEmailLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);

        // Icons are hidden and remarks blanked until the presenter's user load fills them. If that
        // load fails, they stay this way.
        accountImg.setVisibility(View.INVISIBLE);
        changePwdImg.setVisibility(View.INVISIBLE);
        bindEmailImg.setVisibility(View.INVISIBLE);
        logoutImg.setVisibility(View.INVISIBLE);
        accountRemark.setText("");
        changePwdRemark.setText("");
        bindEmailRemark.setText("");
        logoutRemark.setText("");
        // The load starts only after the rows are reset, so the blanking above cannot overwrite a
        // result.
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the whole host activity and returns true, so nothing else handles it.
        finishActivity();
        return true;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
    }

    @Override
    public boolean isViewActive() {
        // Presenter callbacks skip all UI changes when this is false.
        return this.isAdded();
    }

    @Override
    public void setLoadingVisible(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showAccountItem(int visibility,
                                String text,
                                int visibilityForImg,
                                int visibilityForBtn,
                                UserInfo userInfo) {
        // For tourists, the remark is built from the tourist format string with the name inserted,
        // and its last four characters are colored red. For example, a 20-character result colors
        // characters 16 to 19. Other users see the plain name.
        accountLayout.setVisibility(visibility);

        if(userInfo.isTourist()) {
            String txt = String.format(getString(R.string.acehand_tourist_), text);
            SpannableString ss = new SpannableString(txt);
            ss.setSpan(new ForegroundColorSpan(Color.RED), ss.length() - 4,
                    ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountRemark.setText(ss);
        } else {
           accountRemark.setText(text);
        }
        accountRemark.setMaxLines(1);
        accountRemark.setGravity(Gravity.END);
        // Long names keep both ends: with one max line, the ellipsis falls in the middle.
        accountRemark.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // The presenter passes a hidden icon and shows the button only for tourists.
        accountImg.setVisibility(visibilityForImg);
        accountBtn.setVisibility(visibilityForBtn);
    }

    @Override
    public void showChangePwdItem(int visibility,
                                  String text,
                                  int visibilityForImg,
                                  int visibilityForBtn) {
        // The three remaining row methods share this shape: row visibility, middle ellipsis,
        // remark text, then icon and button visibility.
        changePwdLayout.setVisibility(visibility);
        changePwdRemark.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        changePwdRemark.setText(text);
        changePwdImg.setVisibility(visibilityForImg);
        changePwdBtn.setVisibility(visibilityForBtn);
    }

    @Override
    public void showBindEmailItem(int visibility,
                                  String text,
                                  int visibilityForImg,
                                  int visibilityForBtn) {
        bindEmailLayout.setVisibility(visibility);
        bindEmailRemark.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        bindEmailRemark.setText(text);
        bindEmailImg.setVisibility(visibilityForImg);
        bindEmailBtn.setVisibility(visibilityForBtn);
    }

    @Override
    public void showLogoutItem(int visibility,
                               String text,
                               int visibilityForImg,
                               int visibilityForBtn) {
        logoutLayout.setVisibility(visibility);
        logoutRemark.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        logoutRemark.setText(text);
        logoutImg.setVisibility(visibilityForImg);
        logoutBtn.setVisibility(visibilityForBtn);
    }

    @Override
    public void openActiveFragment() {
        // Passes the same "1" and "SCENE_NORMAL" values as openBindEmailFragment, but no step.
        mListener.navigate(
                "ActiveFragment",
                "1",
                "SCENE_NORMAL"
        );
    }

    @Override
    public void openBindEmailFragment(String step) {
        // step comes from the presenter: "2" when an email is already bound, "1" when not. These
        // match stage codes that BindEmailPresenter.refreshStep handles.
        mListener.navigate(
                "BindEmailFragment",
                "1",
                "SCENE_NORMAL",
                step
        );
    }

    @Override
    public void showSwitchAccountDialog() {
        // Shown to tourists on logout. The positive button opens activation; the negative button
        // closes the activity and logs out.
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTitle(R.string.acehand_warn);
        dialog.setMessage(getString(R.string.acehand_switch_account_warning));
        dialog.setPositiveText(getString(R.string.acehand_active_now));
        dialog.setNegativeText(getString(R.string.acehand_continue_switch));

        dialog.setPositiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //显示激活界面
                openActiveFragment();
            }

        });

        dialog.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishes the host activity first, then logs out through the SDK singleton using
                // this fragment's context.
                finishActivity();
                AcehandSDK.getInstance().logout(mContext);
            }

        });

        // The dialog can be dismissed without choosing either action.
        dialog.setCancelable(true);
        // Both logout dialogs are shown under the same tag, "TipsDialog".
        showDialogFragment(dialog, "TipsDialog");
    }

    @Override
    public void showSwitchAccountBackGameDialog() {
        // Shown to non-tourist users on logout. Its positive button only dismisses the dialog; the
        // negative one finishes the activity and logs out, as in showSwitchAccountDialog.
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTitle(R.string.acehand_warn);
        dialog.setMessage(getString(R.string.acehand_switch_account_warning2));
        dialog.setPositiveText(getString(R.string.acehand_back_game));
        dialog.setNegativeText(getString(R.string.acehand_continue_switch));

        dialog.setPositiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //回游戏
            }

        });

        dialog.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
                AcehandSDK.getInstance().logout(mContext);
            }

        });

        dialog.setCancelable(true);
        showDialogFragment(dialog, "TipsDialog");
    }

    public void attachPresenter(PersonalPresenter presenter) {
        // A null presenter throws NullPointerException here rather than at first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Change password navigates directly. The other three rows go to the presenter, which
            // decides from the loaded user.
            if (v == accountLayout) {
                presenter.onActivateClick();
            } else if (v == changePwdLayout) {
                mListener.navigate("ChangePwdFragment");
            } else if (v == bindEmailLayout) {
                presenter.onBindEmailClick();
            } else if (v == logoutLayout) {
                presenter.onLogoutClick();
            } else {
                // Reached only if this listener is attached to some other view.
                LogUtil.debug("unknown click listener");
            }
        }

    };

}
