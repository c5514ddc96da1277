/*
 * Stand-in for the outside ad SDK's banner view: loadAd keeps and logs the request and loads
 * nothing, so the listener is never called and the banner stays empty.
 */
package com.inappertising.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.inappertising.ads.ad.AdParameters;

public class BannerView extends View {
    private AdParameters params;
    private Listener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdParameters params) {
        this.params = params;
        Log.d("BannerView", "loadAd " + params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed();
    }
}
