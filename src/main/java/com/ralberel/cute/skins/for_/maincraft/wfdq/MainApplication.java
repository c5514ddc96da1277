package com.ralberel.cute.skins.for_.maincraft.wfdq;

import android.app.Application;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.ContentLoader;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.mediaplayer.MusicPlayerHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the database helper (filling it from the content file on first start), the image loader
 * and the process-wide music player before any activity runs.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HelperFactory.setHelper(getApplicationContext());
        try {
            ContentLoader.loadIfEmpty(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MusicPlayerHelper.initMusicPlayer(this);
    }

    @Override
    public void onTerminate() {
        HelperFactory.releaseHelper();
        super.onTerminate();
    }
}
