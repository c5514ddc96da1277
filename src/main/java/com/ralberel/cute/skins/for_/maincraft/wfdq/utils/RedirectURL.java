package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RedirectURL {

    /**
     * Assigned only by exec, so destroyThread throws a NullPointerException if exec has not run
     * first.
     */
    private Future longRunningTaskFuture;
    /**
     * Holds the start URL, then each Location value in turn; it is written on the worker thread,
     * so a read before the task ends can return the start URL or an intermediate hop.
     */
    private String resultUrl = null;

    /**
     * Each call makes its own single-thread executor, so two calls run at the same time and both
     * write the same resultUrl field.
     */
    public void exec(final Context context, final String strUrl) {
        ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();
        final Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                // Seeding with the input means a URL that does not redirect, or whose first
                // connection fails, is reported unchanged.
                resultUrl = strUrl;
                try {
                    URL url = new URL(strUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    while(connection != null && connection.getHeaderField("Location") != null) {
                        String rightUrl = connection.getHeaderField("Location");
                        resultUrl = rightUrl;
                        connection.disconnect();
                        // A Location without a scheme, such as /next, makes new URL throw; the
                        // catch logs it and resultUrl keeps that relative value, since it was
                        // stored just above.
                        if(!rightUrl.contains("market://")) {
                            URL nextUrl = new URL(rightUrl);
                            connection = (HttpURLConnection) nextUrl.openConnection();
                            connection.setInstanceFollowRedirects(false);
                            connection.connect();
                        } else {
                            connection = null;
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure ends the chain here, and the URL stored so far stays as the
                    // result.
                    Log.w("RedirectURL", Log.getStackTraceString(e));
                }
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread only after the redirect loop and its error
                        // handling have finished.
                        longRunningTaskFuture.cancel(true);
                    }
                });
            }
        };

        // submit returns at once, so getResultUrl called right after exec may still hold the value
        // it had before this call.
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
        // The thread ends once the task has run.
        threadPoolExecutor.shutdown();
    }

    public void setResultUrl(String url) {
        this.resultUrl = url;
    }

    /**
     * Does not wait for the task; it returns whatever the worker has written so far, or null if
     * neither exec nor setResultUrl has run.
     */
    public String getResultUrl() {
        return resultUrl;
    }

    public void destroyThread() {
        longRunningTaskFuture.cancel(true);
    }

}
