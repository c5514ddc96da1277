package com.ralberel.cute.skins.for_.maincraft.wfdq;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.DatabaseHelper;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.PageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void contentIsWrittenOnceAcrossStarts() throws Exception {
        DatabaseHelper helper = HelperFactory.getHelper();
        long texts = helper.getTextDAO().countOf();
        long tabs = helper.getTabItemDao().countOf();
        assertEquals(4, helper.getScreenDao().countOf());
        assertTrue(texts > 0 && tabs > 0);

        RuntimeEnvironment.getApplication().onCreate();

        helper = HelperFactory.getHelper();
        assertEquals(4, helper.getScreenDao().countOf());
        assertEquals(texts, helper.getTextDAO().countOf());
        assertEquals(tabs, helper.getTabItemDao().countOf());
        assertEquals(4, helper.getNavigationItemDao().countOf());
    }

    @Test
    public void textResolvesInDeviceLanguageThenDefaultThenRawKey() throws Exception {
        int pageId = HelperFactory.getHelper().getScreenDao().getScreen("page_screen").getId();
        List<PageContent> contents = HelperFactory.getHelper().getPageContentDao().getPageContents(pageId);
        PageContent guide = contents.get(0);
        PageContent plain = contents.get(2);

        Locale.setDefault(Locale.GERMAN);
        assertEquals("Tippe auf einen Skin für die Vorschau.", guide.getValue().getText());
        Locale.setDefault(Locale.FRENCH);
        assertEquals("Tap a skin to preview it, then save it.", guide.getValue().getText());
        assertEquals("Plain words, not a text key", plain.getValue().getText());
    }
}
