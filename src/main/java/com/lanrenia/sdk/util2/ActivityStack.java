package com.lanrenia.sdk.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the SDK's activities with an enter and exit animation.
 */
public class ActivityStack {

    /**
     * The caller adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity; the animation
     * applies only when it is one.
     */
    public static void startActivityWithAnim(Context context, Intent intent, int enterAnim, int exitAnim) {
        context.startActivity(intent);
        // Only an Activity has a pending transition to override. Other contexts start without the
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode, int enterAnim, int exitAnim) {
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must come right after the start call to apply to it.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
