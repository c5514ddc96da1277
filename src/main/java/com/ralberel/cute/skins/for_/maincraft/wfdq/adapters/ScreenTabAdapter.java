/*
 * Supplies one ViewPager page per TabItem: each page's fragment is built from the tab's type
 * string, and its title comes from the tab's name text. The FragmentListener given to the
 * constructor reaches only the page and list fragments. A tab with any other type still gets a
 * page, as an empty plain Fragment.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.ButtonFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.GalleryFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.ListFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.PageFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.RssFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.VideoFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.FragmentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One ViewPager page per TabItem, titled by the tab's name; the page's fragment is chosen by the
 * tab's type as in ScreenActivity, plus "list" for a tab listing its child items.
 */
public class ScreenTabAdapter extends FragmentPagerAdapter {

    private List<TabItem> tabs;
    private FragmentListener listener;

    public ScreenTabAdapter(FragmentManager fm, List<TabItem> tabs, FragmentListener listener) {
        super(fm);
        // A null list becomes an empty one, giving a pager with no pages.
        this.tabs = tabs == null ? new ArrayList<TabItem>() : tabs;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        TabItem tab = tabs.get(position);
        String type = tab.getType();
        if (type.equals("video")) {
            return VideoFragment.newInstance(tab);
        } else if (type.equals("gallery")) {
            return GalleryFragment.newInstance(tab);
        } else if (type.equals("rss")) {
            return RssFragment.newInstance(tab);
        } else if (type.equals("url") || type.equals("html") || type.equals("audio")) {
            return ButtonFragment.newInstance(tab);
        } else if (type.equals("page")) {
            return PageFragment.newInstance(tab, listener);
        } else if (type.equals("list")) {
            return ListFragment.newInstance(tab, listener);
        }
        // Unknown types get a blank Fragment, so the page count still equals the tab count.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the tab's name Text row.
        return tabs.get(position).getName().getText();
    }
}
