/*
 * Builds ad request parameters for the ad library from the app's string resources: app key,
 * affiliate id, publisher id, market and created date. The two methods fill the same fields and
 * differ only in the placement key, "r_game" for one and "ir_game" for the other. Both request a
 * scaled-to-fit SMART_BANNER size.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import android.content.Context;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

public class DeviceUtils {

    /**
     * Each call reads the resources again and returns a newly built AdParameters.
     */
    public static AdParameters getAdParams(Context context) {

        AdParametersBuilder builder = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER);

        return builder.build();
    }

    /**
     * Matches getAdParams in every field except the placement key, so a change to a shared field
     * must be made in both methods.
     */
    public static AdParameters getAdFullscreenParams(Context context) {

        AdParametersBuilder builder = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("ir_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER);

        return builder.build();
    }

}
