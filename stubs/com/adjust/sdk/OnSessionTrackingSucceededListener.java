// Stand-in for the Adjust SDK's OnSessionTrackingSucceededListener callback interface.
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
