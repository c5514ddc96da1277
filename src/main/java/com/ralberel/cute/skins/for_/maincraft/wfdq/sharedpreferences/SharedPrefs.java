/*
 * Wraps one private SharedPreferences file named after the class, holding a sound ID string and
 * two JSON objects that map package names to a waiting flag. Each map setter reads the stored
 * JSON, updates one key and writes the whole string back, so other entries are kept. The
 * preferences handle is static, so every instance uses whichever handle the latest constructor
 * stored.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPrefs {


    public SharedPrefs(Context context) {
        sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    private static final String APP_SHARED_PREFS = SharedPrefs.class
            .getSimpleName();
    private static final String MUSIC_NAME = "MUSIC_NAME";
    private static final String PACKAGES = "PACKAGES";
    private static final String PACKAGES_PROMO = "PACKAGES_PROMO";

    static SharedPreferences sPref;

    public void setSoundID(String soundID) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(MUSIC_NAME, soundID);
        ed.commit();
    }

    public String getSoundID() {
        // Returns an empty string when no sound ID has been saved.
        return sPref.getString(MUSIC_NAME, "");
    }

    /**
     * Writes with apply, which saves to disk in the background, unlike the commit in setSoundID;
     * any JSON error is swallowed and leaves the stored map unchanged.
     */
    public void setPackages4Install(String packageName, boolean isWaiting) {

        try {
            JSONObject packages = new JSONObject(getPackages4Install());

            packages.put(packageName, isWaiting);

            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES, packages.toString());
            ed.apply();

        } catch (Exception e) {
        }

    }

    public String getPackages4Install() {
        // Defaults to "{}" so that a first read still parses as an empty JSON object.
        return sPref.getString(PACKAGES, "{}");
    }

    public void setPackages4InstallPromo(String packageName, boolean isWaiting) {

        try {
            JSONObject packages = new JSONObject(getPackages4InstallPromo());

            packages.put(packageName, isWaiting);

            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES_PROMO, packages.toString());
            ed.apply();

        } catch (Exception e) {
        }

    }

    public String getPackages4InstallPromo() {
        return sPref.getString(PACKAGES_PROMO, "{}");
    }

}
