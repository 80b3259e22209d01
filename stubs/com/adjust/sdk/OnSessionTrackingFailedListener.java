// Stand-in for the Adjust SDK's OnSessionTrackingFailedListener callback interface.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure failureResponseData);
}
