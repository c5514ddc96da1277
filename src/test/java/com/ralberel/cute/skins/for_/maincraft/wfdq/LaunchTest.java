/*
 * Starts the launcher and checks that its navigation list has four rows with "Cute Skins" first.
 * It then taps row 1 and checks that the intent this starts opens ScreenActivity on the pager
 * screen with a count of 1, and that the screen is titled "Collections".
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.MainActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherListsNavigationItemsAndOpensScreenWithCount() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.navigationList);
        // Runs posted main-thread work so the adapter is filled before it is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getCount());
        // A ListView creates its row views only during layout, so getChildAt(0) would be null
        // without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.navigationTitle);
        assertEquals("Cute Skins", title.getText().toString());

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pager", intent.getStringExtra("id_screen"));
        assertEquals(1, intent.getIntExtra("count", 0));
        // The captured intent is replayed into a real ScreenActivity to check the title it sets.
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        assertEquals("Collections", screen.getSupportActionBar().getTitle().toString());
    }
}
