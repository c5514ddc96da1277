package com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.Content;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.ButtonStyle;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.FragmentListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the contents of a screen or a tab in order, in a scrolling column: styled buttons that
 * open the screen or tab their value names, texts with colour, size and font, and images.
 */
public class PageFragment extends Fragment {

    private static final String TAG_TAB_ID = "tabId";
    private Screen screen = null;
    private TabItem tab;
    private FragmentListener listener;

    public PageFragment() {
    }

    @SuppressLint("ValidFragment")
    public PageFragment(Screen screen, FragmentListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public PageFragment(TabItem tab, FragmentListener listener) {
        this.tab = tab;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen's ID, or else the tab's, under the same key.
        if (screen != null) {
            outState.putString(TAG_TAB_ID, screen.getScreenId());
        } else if (tab != null) {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
    }

    public static PageFragment newInstance(Screen screen, FragmentListener listener) {
        return new PageFragment(screen, listener);
    }

    public static PageFragment newInstance(TabItem tab, FragmentListener listener) {
        return new PageFragment(tab, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in ListFragment, only instances built without a tab are retained (tab pages are
        // nested in the pager, where retaining is not allowed).
        if (tab == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // After recreation, the saved ID is looked up as a screen ID, then as a tab ID, and the
        // listener, never saved, is the hosting activity again.
        if (savedInstanceState != null && screen == null && tab == null) {
            listener = (FragmentListener) getActivity();
            String savedId = savedInstanceState.getString(TAG_TAB_ID);
            try {
                screen = HelperFactory.getHelper().getScreenDao().getScreen(savedId);
                if (screen == null) {
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(savedId);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        View view = inflater.inflate(R.layout.fragment_page, viewGroup, false);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.pageContainer);
        List<? extends Content> contents = new ArrayList<>();
        try {
            if (screen != null) {
                contents = HelperFactory.getHelper().getPageContentDao().getPageContents(screen.getId());
            } else if (tab != null) {
                contents = HelperFactory.getHelper().getTabContentsDao().getTabItemContents(tab.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Content content : contents) {
            View contentView = createView(content);
            if (contentView != null) {
                container.addView(contentView);
            }
        }
        return view;
    }

    /**
     * A content with a known button style becomes a button; otherwise "text" becomes a TextView
     * and "image" an ImageView. Any other content is skipped (null).
     */
    private View createView(final Content content) {
        ButtonStyle style = null;
        if (!TextUtils.isEmpty(content.getStyle())) {
            try {
                style = HelperFactory.getHelper().getButtonStyleDao().getButtonStyle(content.getStyle());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        LinearLayout.LayoutParams params;
        if (style != null) {
            Button button = new Button(getActivity());
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, dp(8), 0, dp(8));
            button.setLayoutParams(params);
            ButtonFragment.applyStyle(button, style);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For every type but "text", the returned Text holds the raw value: the id
                    // of the screen or tab to open.
                    if (listener != null) {
                        listener.changeFragment(content.getValue().getText(), true, "", "");
                    }
                }
            });
            return button;
        }
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(4), 0, dp(4));
        if (content.getType().equals("text")) {
            TextView text = new TextView(getActivity());
            text.setLayoutParams(params);
            text.setText(content.getValue().getText());
            if (!TextUtils.isEmpty(content.getColor())) {
                text.setTextColor(Color.parseColor(content.getColor()));
            }
            if (content.getSize() > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, content.getSize());
            }
            if (!TextUtils.isEmpty(content.getFont())) {
                // The font value is a path inside the app's assets.
                text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), content.getFont()));
            }
            return text;
        } else if (content.getType().equals("image")) {
            ImageView image = new ImageView(getActivity());
            image.setLayoutParams(params);
            image.setAdjustViewBounds(true);
            // The value is a URL, or the name of a drawable of this app.
            String value = content.getValue().getText();
            if (URLUtil.isValidUrl(value)) {
                ImageLoader.getInstance().displayImage(value, image);
            } else if (!TextUtils.isEmpty(value)) {
                int id = getResources().getIdentifier(value, "drawable", getActivity().getPackageName());
                if (id != 0) {
                    ImageLoader.getInstance().displayImage("drawable://" + id, image);
                }
            }
            return image;
        }
        return null;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
