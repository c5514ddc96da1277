/*
 * Callback for a load that returns RSS entries, plus a separate argument-free notification.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces;

import com.ralberel.cute.skins.for_.maincraft.wfdq.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    void onLoadFinished(List<RSSEntry> entries);
    void onConnectionInternet();
}
