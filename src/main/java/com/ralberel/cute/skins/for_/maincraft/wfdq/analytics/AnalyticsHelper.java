/*
 * Builds new string maps of fixed key/value pairs, with each value read from the app's string
 * resources through the given Context. The two-argument overload starts from the base map and adds
 * the ad placement key. The app-wall variant repeats the five base entries and adds a fixed
 * request type. Each call returns a fresh HashMap, so a caller may add or remove entries without
 * affecting later results.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.analytics;

import android.content.Context;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.inappertising.ads.ad.AdParameters;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * Reuses the base map so the five shared keys stay identical, then adds "placement" from
     * adParams; a null adParams throws NullPointerException on this call.
     */
    public static Map<String, String> constructParams(final Context ctx, AdParameters adParams) {

        final Map<String, String> result = constructParams(ctx);
        result.put("placement", adParams.getPlacementKey());
        return result;
    }

    public static Map<String, String> constructParams(final Context ctx) {

        final Map<String, String> result = new HashMap<>();

        result.put("aff", ctx.getString(R.string.aff_id));
        result.put("pub", ctx.getString(R.string.user_id));
        result.put("app", ctx.getString(R.string.app_key));
        result.put("market", ctx.getString(R.string.market));
        result.put("created_date", ctx.getString(R.string.created_date));

        return result;

    }

    /**
     * Copies the five base entries instead of calling constructParams(ctx), so a key added to the
     * base map must also be added here; the only extra entry is "request_type" set to the literal
     * "appwall".
     */
    public static Map<String, String> constructParamsAppWall(final Context ctx) {

        final Map<String, String> result = new HashMap<>();

        result.put("aff", ctx.getString(R.string.aff_id));
        result.put("pub", ctx.getString(R.string.user_id));
        result.put("app", ctx.getString(R.string.app_key));
        result.put("market", ctx.getString(R.string.market));
        result.put("created_date", ctx.getString(R.string.created_date));
        result.put("request_type", "appwall");

        return result;

    }

}
