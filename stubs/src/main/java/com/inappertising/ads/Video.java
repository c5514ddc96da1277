/*
 * Stand-in for the outside ad SDK's Video class: only the listener that video ad requests report to.
 */
package com.inappertising.ads;

public class Video {

    public interface VideoAdListener {
        void onAdLoaded();

        void onAdFailedToLoad(String error);

        void onAdShowed();

        void onDismiss();
    }
}
