package com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory;

import android.content.Context;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.DatabaseHelper;

/**
 * Holds the one DatabaseHelper of the process. The Application sets it up before anything reads
 * it; releaseHelper closes it.
 */
public class HelperFactory {
    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    public static void releaseHelper() {
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        databaseHelper = null;
    }
}
