/*
 * Shows the images of one tab or one screen as a large zoomable preview above a horizontal Gallery
 * strip; tapping a strip item loads that image into the preview and resets its zoom. The TabItem
 * or Screen arrives through a constructor or newInstance, and only the isTab flag and the object's
 * string ID are saved with the state. onCreate restores the flag first, and onCreateView then uses
 * it to pick the DAO that reloads the object. The view background comes from the object's
 * background type and value, where "image" names a mipmap resource and "color" holds a color
 * string.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.adapters.GalleryAdapter;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Image;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.ralberel.cute.skins.for_.maincraft.wfdq.widgets.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * Bundle key for the saved string ID; tabs and screens share it, and isTab tells them apart on
     * restore.
     */
    private static final String TAG_TAB_ID = "tabId";
    private static final String TAG_IS_TAB = "isTab";
    /**
     * Set only by the TabItem constructor or by the database reload in onCreateView.
     */
    private TabItem tab = null;
    private Screen screen;
    /**
     * Records whether this instance shows a tab or a screen. It decides which ID is saved and
     * which DAO restores the object after recreation, and is saved with it.
     */
    private boolean isTab;

    /**
     * Shared by the first preview load and every click load: it caches in memory and on disk,
     * honours EXIF orientation, decodes at 2 bytes per pixel, and shows the youtube drawable for
     * an empty URI.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();

    /**
     * Used when the framework recreates the fragment; neither tab nor screen is set until
     * onCreateView restores one from the saved ID.
     */
    public GalleryFragment() {
    }

    /**
     * The tab is not put into fragment arguments, so after recreation it comes back only through
     * the ID saved in onSaveInstanceState.
     */
    @SuppressLint("ValidFragment")
    public GalleryFragment(TabItem tab) {
        this.tab = tab;
        isTab = true;
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(Screen screen) {
        this.screen = screen;
        isTab = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(TAG_IS_TAB, isTab);
        // If reading the ID throws, for example because the held object is null, the exception is
        // swallowed and only the flag is written, so restore later reads a null ID.
        try {
            if (isTab) {
                outState.putString(TAG_TAB_ID, tab.getIdTabItem());
            } else {
                outState.putString(TAG_TAB_ID, screen.getScreenId());
            }
        } catch (Exception e) {

        }
    }

    public static GalleryFragment newInstance(TabItem tab) {
        return new GalleryFragment(tab);
    }

    public static GalleryFragment newInstance(Screen screen) {
        return new GalleryFragment(screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle the flag keeps its constructor value, and the no-arg constructor leaves
        // it false.
        if (savedInstanceState != null) {
            isTab = savedInstanceState.getBoolean(TAG_IS_TAB);
        }
        // A retained screen instance keeps its screen field across rotation, while tab instances
        // are rebuilt and must be reloaded by ID.
        if (!isTab) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String savedId = savedInstanceState.getString(TAG_TAB_ID);
            // The null checks skip the query when the object is still held, as in a retained
            // screen instance.
            if (isTab && tab == null) {
                try {
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(savedId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            } else if (!isTab && screen == null) {
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(savedId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        View view = inflater.inflate(R.layout.gallery_layout_fragment, null);
        // Tab is checked before screen; with neither set the bare inflated layout is returned.
        if (tab != null) {
            try {
                List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromTab(tab.getId());
                // A null or empty list leaves the gallery unconfigured, which also keeps
                // initGallery from reading index 0 of an empty list.
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(tab.getTypeBg())) {
                // The type match is case-sensitive, and any other type leaves the layout's own
                // background.
                if (tab.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(tab.getValueBg())) {
                        // getIdentifier returns 0 when no mipmap has this name, and a resource ID
                        // of 0 clears the background.
                        view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                    }
                } else if (tab.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(tab.getValueBg())) {
                        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                        // IllegalArgumentException for anything else.
                        view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                    }
                }
            }
        } else if (screen != null) {
            try {
                List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromScreen(screen.getId());
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(screen.getTypeBg())) {
                if (screen.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                    }
                } else if (screen.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                    }
                }
            }
        }
        return view;
    }

    /**
     * Resolves a resource name to a mipmap ID in the app package; it needs the fragment to be
     * attached to an activity.
     */
    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }


    /**
     * Expects a non-empty list, because the first image is shown in the preview before any click.
     */
    private void initGallery(View view, final List<Image> images) {
        final TouchImageView image = (TouchImageView) view.findViewById(R.id.galleryPreview);
        if (URLUtil.isValidUrl(images.get(0).getName())) {
            ImageLoader.getInstance().displayImage(images.get(0).getName(), image, imageOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + getImageID(images.get(0).getName()), image, imageOptions);
        }
        Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        gallery.setAdapter(new GalleryAdapter(getActivity(), images));
        // The listener captures the image list and the preview view, so position indexes the same
        // list the adapter shows.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (URLUtil.isValidUrl(images.get(position).getName())) {
                    ImageLoader.getInstance().displayImage(images.get(position).getName(), image, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + getImageID(images.get(position).getName()), image, imageOptions);
                }
                // Resets the zoom so a new image does not open at the previous image's zoom level.
                image.setZoom(1f);
            }
        });
    }

    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }
}
