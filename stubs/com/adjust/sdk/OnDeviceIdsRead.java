// Stand-in for the Adjust SDK's OnDeviceIdsRead callback interface.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
