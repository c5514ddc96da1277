/*
 * Adapts a TabItem list into item_screen_list rows. onBindViewHolder fills in the name and icon
 * and attaches a click listener that passes the row's bound item to OnItemClickListener. A null
 * list becomes an empty list, and a null listener makes taps do nothing.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of TabItems (icon and name) for a RecyclerView; a tap on a row is passed to the listener.
 */
public class ScreenListAdaper extends RecyclerView.Adapter<ScreenListAdaper.ViewHolder> {

    /**
     * Receives the TabItem of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(TabItem item);
    }

    private Context context;
    private List<TabItem> items;
    private OnItemClickListener listener;

    public ScreenListAdaper(Context context, List<TabItem> items, OnItemClickListener listener) {
        this.context = context;
        // The null guard lets getItemCount and binding work with an empty list and no extra
        // checks.
        this.items = items == null ? new ArrayList<TabItem>() : items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screen_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TabItem item = items.get(position);
        holder.name.setText(item.getName().getText());
        // The icon is a URL, or the name of a drawable of this app; no icon hides the view.
        String icon = item.getIcon();
        // Visible is set again on every bind because holders are recycled, and an earlier row may
        // have hidden the icon.
        holder.icon.setVisibility(View.VISIBLE);
        if (URLUtil.isValidUrl(icon)) {
            ImageLoader.getInstance().displayImage(icon, holder.icon);
        } else if (!TextUtils.isEmpty(icon)) {
            int id = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name; the icon is then hidden
            // instead of being loaded with an invalid id.
            if (id != 0) {
                ImageLoader.getInstance().displayImage("drawable://" + id, holder.icon);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this row's item, so a recycled view
        // never reports the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.itemIcon);
            name = (TextView) view.findViewById(R.id.itemName);
        }
    }
}
