/*
 * Downloads one JSON or app-wall feed, picked by the sub_app integer resource, on a reusable
 * single-thread executor, and stores the body in the static result field. execute queues load on
 * that executor, first cancelling a run that is still in progress; load sets isStarted for its
 * duration so execute can tell. Because result is static, every instance writes to the same value,
 * and a failed download leaves the previous body in place.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import android.content.Context;
import android.net.Uri;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestTask {

    private final Context context;
    /**
     * One executor per instance, reused by every execute, so runs of the same instance are queued
     * one after another.
     */
    private final ExecutorService threadPoolExecutor;
    private final Runnable longRunningTask;
    private Future longRunningTaskFuture;
    /**
     * Shared by all instances; null until a download succeeds, and it keeps the last good body
     * after a later failure.
     */
    public static String result;
    /**
     * True only while load is running, so execute cancels the current run but not one that is
     * merely queued.
     */
    private boolean isStarted = false;

    public RequestTask(Context context) {
        this.context = context;
        threadPoolExecutor = Executors.newSingleThreadExecutor();
        longRunningTask = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
    }

    /**
     * Calling this before the first execute throws a NullPointerException, because the future is
     * assigned only in execute; isStarted is cleared here at once rather than when load returns.
     */
    public void cancel() {
        longRunningTaskFuture.cancel(true);
        isStarted = false;
    }

    public void execute() {
        if (isStarted) {
            cancel();
        }
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    protected void load() {
        isStarted = true;

        InputStream is = null;
        Uri.Builder builder;
        // Example: sub_app 2 picks the gta.json feed; any value other than 1 or 2 builds the
        // app-wall address with type=app and incent=false appended as query parameters.
        switch (context.getResources().getInteger(R.integer.sub_app)) {
            case 1:
                builder = Uri.parse("http://games.appfeed.example/cb2/minecraft.json").buildUpon();
                break;
            case 2:
                builder = Uri.parse("http://games.appfeed.example/cb2/gta.json").buildUpon();
                break;
            default:
                builder = Uri.parse("http://wall.appfeed.example:1628/appwall").buildUpon();
                builder.appendQueryParameter("type", "app");
                builder.appendQueryParameter("incent", "false");
                break;
        }

        try {
            is = new URL(builder.build().toString()).openStream();
            // Reads the whole stream into one string; on any failure the exception is printed and
            // result is left as it was.
            result = StreamUtils.streamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; is stays null if openStream itself failed.
            Close.safeClose(is);
        }

        // The field's future may already be a newer run queued by execute, so it is not
        // cancelled here.
        isStarted = false;
    }
}
