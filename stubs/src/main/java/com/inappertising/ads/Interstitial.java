/*
 * Stand-in for the outside ad SDK's Interstitial loader: it logs its parameters, keeps its listener
 * and never becomes ready, so no fullscreen ad is ever shown.
 */
package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

public class Interstitial {
    private static Interstitial instance;
    private InterstitialListener listener;

    public static Interstitial get(Context context, AdParameters params) {
        if (instance == null) {
            instance = new Interstitial();
        }
        Log.d("Interstitial", "get " + params);
        return instance;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public enum ErrorCode {
        NO_FILL
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd interstitialAd);

        void onAdReady(InterstitialAd interstitialAd);

        void onAdLoadFailed(ErrorCode errorCode);

        void onAdReadyFailed(ErrorCode errorCode);

        void onDismiss(InterstitialAd interstitialAd);

        void onAdClick(InterstitialAd interstitialAd);
    }
}
