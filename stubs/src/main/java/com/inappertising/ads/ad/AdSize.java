/*
 * Stand-in for the outside ad SDK's ad sizes: the one size the app asks for.
 */
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER
}
