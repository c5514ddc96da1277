/*
 * Shows the tabs of one screen as swipeable pages with a TabLayout header, using the screen's
 * numeric ID as the only state. The ID is saved as an int, re-read each time the view is created,
 * and used to query the tabs. The tabs and the listener are passed to ScreenTabAdapter on the
 * child fragment manager, so the pages are nested in this fragment. The instance is always
 * retained, so its listener, which is never saved, survives rotation.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.adapters.ScreenTabAdapter;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

public class PagerFragment extends Fragment {

    private static final String TAG_TAB_ID = "tabId";
    /**
     * Stays 0 until it is set by the constructor or restored from the bundle.
     */
    private int screenID = 0;
    private FragmentListener listener;

    public PagerFragment() {
    }

    @SuppressLint("ValidFragment")
    public PagerFragment(int screenID, FragmentListener listener) {
        this.screenID = screenID;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_TAB_ID, screenID);
    }

    public static PagerFragment newInstance(int screenID, FragmentListener listener) {
        return new PagerFragment(screenID, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because of this, an instance built with the no-arg constructor has a null listener,
        // which it passes on to its pages.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            screenID = savedInstanceState.getInt(TAG_TAB_ID);
        }
        View view = inflater.inflate(R.layout.screen_layout_pager, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.screenPager);
        try {
            List<TabItem> tabs = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screenID);
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            pager.setAdapter(new ScreenTabAdapter(getChildFragmentManager(), tabs, listener));
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            // Called after setAdapter, so the tab headers are built from the adapter's pages.
            tabLayout.setupWithViewPager(pager);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return view;
    }
}
