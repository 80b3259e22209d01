// Stand-in for Unity's UnityPlayerNativeActivity (the engine's host activity is not rebuilt here):
// a plain Activity, so that the game activity that extends it can run.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
