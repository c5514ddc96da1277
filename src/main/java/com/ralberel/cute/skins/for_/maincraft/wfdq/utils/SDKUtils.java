/*
 * Keeps one fullscreen interstitial preloaded through the ad SDK and exposes static calls to
 * preload, check readiness and show it. preloadFullscreenAd stores the context, clears the ready
 * flag and registers a single shared listener; onAdReady sets the flag, showFullscreenAd shows
 * only when it is set and then starts the next preload, and onAdReadyFailed retries after 30
 * seconds. The stored context must be an Activity, since both the preload and the show call cast
 * it.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKUtils {

    /**
     * Replaced on each preloadFullscreenAd call and used by every later show and retry, so ads
     * attach to the most recent caller's Activity.
     */
    private static Context mContext;
    /**
     * The single loader; it is the listener for every preload.
     */
    private static FullscreenLoader loader = new FullscreenLoader();

    public static void preloadFullscreenAd(Context context) {
        mContext = context;
        loader.preloadFullscreenAd();
    }

    public static boolean isReady() {
        return loader.isReady();
    }

    public static void showFullscreenAd() {
        loader.showFullscreenAd();
    }

    private static class FullscreenLoader implements Interstitial.InterstitialListener {
        /**
         * Static, so shared by all loader instances; false from the start of each preload until
         * onAdReady.
         */
        private static boolean isReady = false;

        public boolean isReady(){
            return isReady;
        }

        public void preloadFullscreenAd() {
            isReady = false;
            Interstitial.get(mContext, DeviceUtils.getAdFullscreenParams(mContext)).setListener(this);
            SDKManager.get().preloadFullscreenAd((Activity) mContext);
        }

        public void showFullscreenAd() {
            // With no ad ready the call does nothing and no preload is started.
            if (isReady) {
                SDKManager.get().showFullscreenAd((Activity) mContext);
                // Preloading right after showing clears isReady, so a second show before the next
                // onAdReady does nothing.
                preloadFullscreenAd();
            }
        }

        public void onAdLoaded(InterstitialAd interstitialAd) {

        }

        public void onAdReady(InterstitialAd interstitialAd) {
            isReady = true;
        }

        /**
         * Only onAdReadyFailed schedules a retry; a failure reported here leaves isReady false
         * until preloadFullscreenAd is called again.
         */
        public void onAdLoadFailed(Interstitial.ErrorCode errorCode) {

        }

        public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
            // Retry preloading after a delay
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    preloadFullscreenAd();
                }
            };

            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one, and the retry runs on that thread after 1000 * 30 = 30000 ms.
            Handler handler = new Handler();
            handler.postDelayed(runnable, 1000 * 30);
        }


        public void onDismiss(InterstitialAd interstitialAd) {

        }

        public void onAdClick(InterstitialAd interstitialAd) {

        }
    }
}
