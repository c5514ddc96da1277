/*
 * Stand-in for the outside ad SDK's close helper: closes quietly, ignoring null and errors.
 */
package com.inappertising.ads.utils;

import java.io.Closeable;

public class Close {

    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // closing quietly is the point
        }
    }
}
