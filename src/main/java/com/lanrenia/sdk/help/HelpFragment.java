/*
 * Shows the customer-service details as the view half of HelpContract. Once the view exists, the
 * bound HelpPresenter starts loading and drives the loading dialog. It then either fills the text
 * fields and the QR image through showHelp or shows a message. isActive, backed by isAdded, lets
 * the presenter drop answers that arrive after the fragment is gone. The back key and the close
 * button both finish the activity.
 */
package com.lanrenia.sdk.help;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.data.model.HelpInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Customer service: phone, QQ, QQ group, WeChat, service hours, site and QR code from HelpInfo.
 */
public class HelpFragment extends BaseFragment implements HelpContract.View {

    /**
     * Set only through setPresenter, which the HelpPresenter constructor calls; onViewCreated
     * dereferences it, so the presenter must exist before the view is created.
     */
    private HelpPresenter presenter;
    private TextView callphoneText;
    private TextView qqText;
    private TextView qqGroupText;
    private TextView weChatText;
    private TextView serviceHoursText;
    private TextView urlText;
    private ImageView qrcodeImage;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a HelpPresenter fails this cast.
        this.presenter = (HelpPresenter) presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_help;
    }

    @Override
    protected void init() {
        callphoneText = (TextView) findViewById(R.id.acehand_tv_callphone);
        qqText = (TextView) findViewById(R.id.acehand_tv_qq);
        qqGroupText = (TextView) findViewById(R.id.acehand_tv_qqgroup);
        weChatText = (TextView) findViewById(R.id.acehand_tv_wechat);
        serviceHoursText = (TextView) findViewById(R.id.acehand_tv_servicehours);
        urlText = (TextView) findViewById(R.id.acehand_tv_url);
        qrcodeImage = (ImageView) findViewById(R.id.acehand_img_qrcode);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitle(R.string.acehand_title_help);
        // The load starts only after the title is set; the presenter's callbacks then drive the
        // loading dialog and the fields.
        presenter.start();
    }

    @Override
    public View createOptionsMenu() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.acehand_menu_close, null);
        view.findViewById(R.id.acehand_ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by the menu button reports RESULT_CANCELED, while the back key calls
                // finishActivity with no code.
                finishActivity(Activity.RESULT_CANCELED);
            }
        });
        return view;
    }

    @Override
    public boolean onBackPressed() {
        finishActivity();
        // True marks the back key as handled once the activity is finished.
        return true;
    }

    @Override
    public boolean isActive() {
        // Backed by isAdded, so HelpPresenter skips callbacks that arrive after the fragment is
        // detached.
        return isAdded();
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
    public void showMessage(String message) {
        // A null or empty message shows nothing, so a failure without text only hides the loading
        // dialog.
        if (!TextUtils.isEmpty(message)) {
            showTipToast(message);
        }
    }

    @Override
    public void showHelp(HelpInfo help) {
        // help must not be null; HelpPresenter passes the data from its success callback straight
        // through.
        callphoneText.setText(help.getCallphone());
        qqText.setText(help.getQq());
        qqGroupText.setText(help.getQqGroup());
        weChatText.setText(help.getWeChat());
        serviceHoursText.setText(help.getServiceHours());
        urlText.setText(help.getUrl());
        // The image loader is set up by the init screen.
        ImageLoader.getInstance().displayImage(help.getQrcodeUrl(), qrcodeImage);
    }
}
