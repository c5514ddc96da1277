/*
 * Reacts to package-install broadcasts by checking whether the new package is marked as awaiting
 * install in either of two JSON maps kept by SharedPrefs. When a map holds true for that package,
 * the flag is set to false before an event goes to ModernTracker, so a repeated broadcast finds
 * false and sends nothing more. The regular map and the promo map are checked separately, and each
 * sends its own event name.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralberel.cute.skins.for_.maincraft.wfdq.analytics.AnalyticsHelper;
import com.ralberel.cute.skins.for_.maincraft.wfdq.sharedpreferences.SharedPrefs;
import com.inappertising.ads.tracking.ModernTracker;

import org.json.JSONObject;

public class AppInstallingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {

            SharedPrefs sharedPrefs = new SharedPrefs(context);

            try {
                // The data string looks like "package:com.example.app", so splitting on the colon
                // leaves the package name at index 1.
                String packageName = intent.getDataString().split(":", -1)[1];

                JSONObject packages = new JSONObject(sharedPrefs.getPackages4Install());

                // getBoolean throws when the package is not in the map, and the empty catch then
                // skips the event.
                if (packages.getBoolean(packageName)) {
                    sharedPrefs.setPackages4Install(packageName, false);
                    ModernTracker.getInstance(context).sendEvent(ModernTracker.TrackEvent.INSTALL, AnalyticsHelper.constructParamsAppWall(context));
                }

            } catch (Exception e) {
            }

            // A second, independent try block lets the promo check run even when the first block
            // threw.
            try {
                String packageName = intent.getDataString().split(":", -1)[1];

                JSONObject packages = new JSONObject(sharedPrefs.getPackages4InstallPromo());

                if (packages.getBoolean(packageName)) {
                    sharedPrefs.setPackages4InstallPromo(packageName, false);
                    ModernTracker.getInstance(context).sendEvent("PROMO_INSTALL", AnalyticsHelper.constructParamsAppWall(context));
                }

            } catch (Exception e) {
            }

        }
    }
}
