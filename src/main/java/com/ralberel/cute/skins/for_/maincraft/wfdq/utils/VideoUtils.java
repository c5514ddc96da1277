package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import java.net.URI;
import java.util.Locale;

/**
 * Helpers for video links.
 */
public class VideoUtils {

    /**
     * True for an http or https link whose host is youtube.com, www.youtube.com, m.youtube.com or
     * youtu.be; false for any other link, a malformed one, null or empty.
     */
    public static boolean isYoutubeLink(String link) {
        if (link == null || link.trim().isEmpty()) {
            return false;
        }
        try {
            URI uri = new URI(link.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            scheme = scheme.toLowerCase(Locale.US);
            host = host.toLowerCase(Locale.US);
            return (scheme.equals("http") || scheme.equals("https"))
                    && (host.equals("youtube.com") || host.equals("www.youtube.com")
                    || host.equals("m.youtube.com") || host.equals("youtu.be"));
        } catch (Exception e) {
            return false;
        }
    }
}
