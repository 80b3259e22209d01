/*
 * Hosts a payment as the view half of PaymentContract and shows a loading dialog while
 * PaymentPresenter runs it. The order and role travel in the fragment arguments and are copied
 * into the presenter on creation. onViewCreated starts the flow with a fresh IabHelper, activity
 * results are forwarded to the presenter, and onDestroy releases the helper. handleResult maps the
 * presenter's status to the game's pay callback and closes the activity.
 */
package com.lanrenia.sdk.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.common.base.Preconditions;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.pay.iab.IabHelper;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.util2.LogUtil;

/**
 * 支付界面: shows the loading dialog while PaymentPresenter pays, then tells the game through
 * PayNotifier and closes.
 */
public class PaymentFragment extends BaseFragment implements PaymentContract.PaymentView {

    private PaymentPresenter presenter;

    /**
     * Both objects must be Parcelable; these keys are the ones onCreate reads back.
     */
    public static PaymentFragment newInstance(OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_ORDERINFO", orderInfo);
        args.putParcelable("ARG_GAMEROLEINFO", gameRoleInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter must already be bound, through the PaymentPresenter constructor.
        presenter.orderInfo = getArguments().getParcelable("ARG_ORDERINFO");
        presenter.gameRoleInfo = getArguments().getParcelable("ARG_GAMEROLEINFO");
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_payment;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading(getString(R.string.acehand_please_waiting));
        // Creates a new IabHelper each time the view is created; the presenter keeps it for the
        // purchase, activity results and dispose.
        presenter.start(new IabHelper(mContext));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; the presenter acts only when its helper exists and the helper
        // accepts the request.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the helper before the superclass teardown; this also works when start never
        // ran, because dispose checks for a null helper.
        presenter.dispose();
        super.onDestroy();
    }

    /**
     * The payment cannot be left with the back key (this returns true); it ends with its result.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = Preconditions.checkNotNull((PaymentPresenter) presenter);
    }

    /**
     * 结束支付，并抛出回调结果
     *
     * @param status  2000 success, 2001 failure, 2002 cancel
     * @param message 提示信息
     */
    @Override
    public void handleResult(int status, String message) {
        LogUtil.debug(status + "," + message);
        OrderInfo orderInfo = presenter.orderInfo;
        switch (status) {
            case 2000: // 支付成功
                // The success callback gets both order ids; the presenter's beginPay set the SP id
                // before the purchase.
                AcehandNotifier.getInstance().getPayNotifier().onSuccess(orderInfo.getOrderIDFromCP(),
                        orderInfo.getOrderIDFromSP(), "");
                break;
            case 2001: // 支付失败
                AcehandNotifier.getInstance().getPayNotifier().onFailed(orderInfo.getOrderIDFromCP(), message, "");
                break;
            case 2002: // 取消支付
                AcehandNotifier.getInstance().getPayNotifier().onCancel(orderInfo.getOrderIDFromCP());
                break;
            // Any other status notifies nothing, but the activity is still finished below.
            default:
                break;
        }
        finishActivity();
    }
}
