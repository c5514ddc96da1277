/*
 * Stand-in for the outside ad SDK's SDKManager (an ad service, not rebuilt here): no ad is ever
 * served. Each show call is logged with its parameters; a video ad request reports a failed load.
 */
package com.inappertising.ads;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class SDKManager {
    private static final String TAG = "SDKManager";
    private static final SDKManager INSTANCE = new SDKManager();
    private Video.VideoAdListener videoAdListener;

    public static SDKManager get() {
        return INSTANCE;
    }

    public static void showDrawer(Activity activity) {
        Log.d(TAG, "showDrawer " + activity.getClass().getSimpleName());
    }

    public void showDialogAd(Activity activity) {
        Log.d(TAG, "showDialogAd " + activity.getClass().getSimpleName());
    }

    public void showAppWall(Activity activity, boolean incent, Map<String, String> params, boolean fullscreen) {
        Log.d(TAG, "showAppWall " + activity.getClass().getSimpleName() + " incent=" + incent
                + " params=" + params + " fullscreen=" + fullscreen);
    }

    public void setVideoAdListener(Video.VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void showVideoAd(Activity activity) {
        Log.d(TAG, "showVideoAd " + activity.getClass().getSimpleName());
        if (videoAdListener != null) {
            videoAdListener.onAdFailedToLoad("no fill");
        }
    }

    public void preloadFullscreenAd(Activity activity) {
        Log.d(TAG, "preloadFullscreenAd " + activity.getClass().getSimpleName());
    }

    public void showFullscreenAd(Activity activity) {
        Log.d(TAG, "showFullscreenAd " + activity.getClass().getSimpleName());
    }
}
