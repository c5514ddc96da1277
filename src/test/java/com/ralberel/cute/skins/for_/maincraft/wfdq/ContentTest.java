/*
 * Checks that the sample content is written once: after the application's onCreate runs a second
 * time, the screen, text, tab and navigation tables hold the same row counts as before, with four
 * screens and four navigation items.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.DatabaseHelper;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Test
    public void contentIsWrittenOnceAcrossStarts() throws Exception {
        DatabaseHelper helper = HelperFactory.getHelper();
        long texts = helper.getTextDAO().countOf();
        long tabs = helper.getTabItemDao().countOf();
        assertEquals(4, helper.getScreenDao().countOf());
        assertTrue(texts > 0 && tabs > 0);

        // Runs the application's start-up again in the same process, as a second launch would.
        RuntimeEnvironment.getApplication().onCreate();

        // Fetched again so the counts come from whatever helper the factory holds after the second
        // onCreate.
        helper = HelperFactory.getHelper();
        assertEquals(4, helper.getScreenDao().countOf());
        assertEquals(texts, helper.getTextDAO().countOf());
        assertEquals(tabs, helper.getTabItemDao().countOf());
        assertEquals(4, helper.getNavigationItemDao().countOf());
    }
}
