// Stand-in for the Adjust SDK's OnEventTrackingSucceededListener callback interface.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
