/*
 * A fragment that shows one button for a TabItem. Built through newInstance it holds the tab
 * directly; when the system recreates it through the empty constructor, onCreateView reloads the
 * tab from the id saved in onSaveInstanceState. The button is then styled by the ButtonStyle named
 * in the tab, using applyStyle, which PageFragment also calls for its own buttons, and a tap is
 * dispatched on the tab's type.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.MediaPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.WebActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.ButtonStyle;

import java.sql.SQLException;

/**
 * Shows one button styled by the tab's ButtonStyle. A tap opens the tab's value: "url" in the
 * browser, "html" in WebActivity, "audio" in MediaPlayerActivity.
 */
public class ButtonFragment extends Fragment {

    /**
     * Bundle key for the tab's string id, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String TAG_TAB_ID = "tabId";
    /**
     * Set by the tab constructor or reloaded in onCreateView; while it is null the button is
     * hidden and no click handler is attached.
     */
    private TabItem tab;

    /**
     * The framework uses this constructor when it recreates the fragment; tab stays null until
     * onCreateView restores it.
     */
    public ButtonFragment() {
    }

    /**
     * The framework never calls this constructor itself, so the tab survives recreation only
     * through the id saved in the bundle.
     */
    @SuppressLint("ValidFragment")
    public ButtonFragment(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for a missing tab, so a recreated instance finds no id and shows no
        // button.
        if (tab != null) {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
    }

    public static ButtonFragment newInstance(TabItem tab) {
        return new ButtonFragment(tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A recreated instance has no tab, so it is looked up again by the saved ID.
        if (savedInstanceState != null && tab == null) {
            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(savedInstanceState.getString(TAG_TAB_ID));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_button, viewGroup, false);
        Button button = (Button) view.findViewById(R.id.tabButton);
        // Covers a tab that was never given, a lookup that failed, or an id that matched no row.
        if (tab == null) {
            button.setVisibility(View.GONE);
            return view;
        }
        ButtonStyle style = null;
        // An empty style name skips the database lookup and leaves the button to show the tab's
        // name.
        if (!TextUtils.isEmpty(tab.getStyle())) {
            try {
                style = HelperFactory.getHelper().getButtonStyleDao().getButtonStyle(tab.getStyle());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Without a style the button shows the tab's name.
        if (style != null) {
            applyStyle(button, style);
        } else {
            button.setText(tab.getName().getText());
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        return view;
    }

    private void onButtonClick() {
        // The tab is non-null here because the listener is attached only after the null check.
        // Types must match exactly; any other type does nothing on tap.
        if (tab.getType().equals("url")) {
            // ACTION_VIEW on the parsed value lets the system choose which app handles the
            // address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tab.getValue())));
        } else if (tab.getType().equals("html")) {
            Intent i = new Intent(getActivity(), WebActivity.class);
            i.putExtra("html", tab.getValue());
            startActivity(i);
        } else if (tab.getType().equals("audio")) {
            Intent i = new Intent(getActivity(), MediaPlayerActivity.class);
            // The receiving activity gets the tab's value under the "SONG_ID" extra.
            i.putExtra("SONG_ID", tab.getValue());
            startActivity(i);
        }
    }

    /**
     * Applies a ButtonStyle: text, font (asset path), size (sp), text colour, background colour
     * with rounded corners (radius in dp), left icon (drawable name) and, when the button sits in a
     * FrameLayout, its position ("top", "center" or "bottom", default center). Empty or zero
     * values keep the button's defaults.
     */
    public static void applyStyle(Button button, ButtonStyle style) {
        Context context = button.getContext();
        // The text is always set from the style; every other attribute below is applied only when
        // it has a value.
        button.setText(style.getText().getText());
        if (!TextUtils.isEmpty(style.getFont())) {
            button.setTypeface(Typeface.createFromAsset(context.getAssets(), style.getFont()));
        }
        if (style.getSize() > 0) {
            // Sizes are in sp, so 18 scales with the user's font-size setting rather than staying
            // a fixed pixel count.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
        }
        if (!TextUtils.isEmpty(style.getText_color())) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot read.
            button.setTextColor(Color.parseColor(style.getText_color()));
        }
        if (!TextUtils.isEmpty(style.getBackground())) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(style.getBackground()));
            // The radius is given in dp and converted to pixels for the screen: a radius of 8 on a
            // display with density 2.0 gives 16 pixels.
            background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    style.getRadius(), context.getResources().getDisplayMetrics()));
            ViewCompat.setBackground(button, background);
        }
        if (!TextUtils.isEmpty(style.getIcon())) {
            // getIdentifier returns 0 when the app has no drawable by that name, and the icon is
            // then skipped.
            int id = context.getResources().getIdentifier(style.getIcon(), "drawable", context.getPackageName());
            if (id != 0) {
                // The icon goes on the left side only; zero for the other sides means no drawable
                // there.
                button.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
            }
        }
        // The check holds only when the button's parent is a FrameLayout. PageFragment's buttons
        // use LinearLayout params, so the gravity it sets for them is kept.
        if (button.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
            if (style.getPosition().equals("top")) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else if (style.getPosition().equals("bottom")) {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else {
                params.gravity = Gravity.CENTER;
            }
            // The params are set again so that the changed gravity takes effect in the next layout
            // pass.
            button.setLayoutParams(params);
        }
    }
}
