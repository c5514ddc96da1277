/*
 * Stand-in for the outside ad SDK's fullscreen ad model; the stand-in serves none.
 */
package com.inappertising.ads.ad.models;

public class InterstitialAd {
}
