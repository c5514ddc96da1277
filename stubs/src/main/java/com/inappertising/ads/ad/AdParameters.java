/*
 * Stand-in for the outside ad SDK's ad request parameters, built by AdParametersBuilder.
 */
package com.inappertising.ads.ad;

public class AdParameters {
    String appKey;
    String affId;
    String placementKey;
    String publisherId;
    String market;
    String createdDate;
    boolean scaleToFit;
    AdSize size;

    public String getPlacementKey() {
        return placementKey;
    }

    @Override
    public String toString() {
        return "placement=" + placementKey + " app=" + appKey + " aff=" + affId + " pub=" + publisherId
                + " market=" + market + " created=" + createdDate + " scaleToFit=" + scaleToFit + " size=" + size;
    }
}
