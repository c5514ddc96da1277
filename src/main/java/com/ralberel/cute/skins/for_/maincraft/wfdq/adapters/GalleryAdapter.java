/*
 * Feeds a Gallery widget from a list of Image rows. It builds square, centre-cropped ImageViews
 * and, for each image, either loads its name from the network or shows the bundled drawable of
 * that name. Item ids are just list positions.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The strip of a gallery: one thumbnail per image, a URL or the name of a drawable.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final List<Image> images;

    public GalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 88 dp converted to pixels, so a density of 2.0 gives 176-pixel squares.
        int size = (int) (88 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String name = images.get(position).getName();
        // Names that URLUtil accepts as URLs go through ImageLoader; any other name is looked up
        // as a drawable of this package.
        if (URLUtil.isValidUrl(name)) {
            ImageLoader.getInstance().displayImage(name, imageView);
        } else {
            imageView.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        }
        return imageView;
    }
}
