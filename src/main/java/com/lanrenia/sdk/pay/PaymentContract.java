package com.lanrenia.sdk.pay;

import android.app.Activity;

import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.base.BaseView;

/**
 * The payment screen: PaymentFragment and PaymentPresenter.
 */
public interface PaymentContract {

    /**
     * Every outcome in PaymentPresenter ends in exactly one handleResult call, which also closes
     * the screen.
     */
    interface PaymentView extends BaseView<BasePresenter> {

        /** The activity that starts the Google Play purchase screen and receives its result. */
        Activity getActivity();

        /**
         * Ends the payment: 2000 success, 2001 failure, 2002 cancel.
         */
        void handleResult(int status, String message);
    }

    interface Presenter extends BasePresenter {
    }
}
