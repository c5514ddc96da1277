/*
 * Fetches an RSS feed off the UI thread, parses it into entries, and reports back to an IAsyncTask
 * listener on the UI thread. doInBackground records any exception in a field instead of throwing,
 * and onPostExecute reads that field to choose between handing over the list and the connection
 * callback.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.IAsyncTask;
import com.ralberel.cute.skins.for_.maincraft.wfdq.models.rss.RSSEntry;

import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    private String urlStr;
    private IAsyncTask asyncTask;
    private Context context;

    private RSSParser parser;
    private URL url;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs them in that order, so
     * the check sees the background outcome.
     */
    private Exception exception = null;

    /**
     * Leaves the URL and listener unset; only the three-argument constructor sets the listener
     * that onPostExecute calls.
     */
    public RssAsyncTask(){

    }

    public RssAsyncTask(String url, IAsyncTask asyncTask, Context context){

        this.urlStr = url;
        this.asyncTask = asyncTask;
        this.context = context;
    }

    protected List<RSSEntry> doInBackground(Void... voids) {

        List<RSSEntry> rssEntryList = null;

        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            // A bad URL, a failed stream open and a parse error all land in the catch below, so
            // the list stays null whenever exception is set.
            rssEntryList = parser.parse(new InputSource(url.openStream()));
        } catch (Exception e){
            exception = e;
        }

        return rssEntryList;
    }

    protected void onPostExecute(List<RSSEntry> result) {

        if (exception == null){
            // The listener receives whatever parse returned, which may be an empty list.
            asyncTask.onLoadFinished(result);
        } else {
            asyncTask.onConnectionInternet();
        }
    }

}
