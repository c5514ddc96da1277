/*
 * Seeds the database from the assets file on first start. loadIfEmpty checks the screen table,
 * parses content.json into one JSONObject and runs load inside the screen DAO's callBatchTasks, so
 * all inserts go in as one batch. load writes in dependency order: texts, button styles, videos
 * and sounds, then each screen followed by its contents, images and tabs, and last one "main"
 * navigation with its items. loadTab recurses through nested tab items. Every failure is thrown to
 * the caller.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db;

import android.content.Context;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.NavigationItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.PageContent;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItemContent;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Image;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Sound;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Video;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.ButtonStyle;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Navigation;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Writes the app's content (assets/content.json) into the tables on first start, that is while the
 * screen table is empty. Texts are keyed; the default language's rows get the default flag.
 */
public class ContentLoader {
    /**
     * Name of the file at the root of the app's assets.
     */
    private static final String CONTENT_FILE = "content.json";

    public static void loadIfEmpty(Context context) throws Exception {
        final DatabaseHelper helper = HelperFactory.getHelper();
        // Any existing screen row skips the whole load, so edits to content.json never reach a
        // database that already holds screens.
        if (helper.getScreenDao().countOf() > 0) {
            return;
        }
        InputStream is = context.getAssets().open(CONTENT_FILE);
        final JSONObject content;
        try {
            // The whole file is read into memory and parsed before anything is written; the stream
            // is closed in finally even when reading or parsing throws.
            content = new JSONObject(StreamUtils.streamToString(is));
        } finally {
            Close.safeClose(is);
        }
        // Parsing ends before the batch starts, so a file that is not valid JSON fails before any
        // row is written.
        helper.getScreenDao().callBatchTasks(new java.util.concurrent.Callable<Void>() {
            @Override
            public Void call() throws Exception {
                load(helper, content);
                return null;
            }
        });
    }

    private static void load(DatabaseHelper helper, JSONObject content) throws Exception {
        // Keys read with get* are required and throw when absent, which aborts the load; fields
        // read with opt* default to "" or 0.
        String defaultLanguage = content.getString("defaultLanguage");
        JSONObject texts = content.getJSONObject("texts");
        // The texts object maps key to {language: value}, and each pair becomes one Text row.
        // Example: key "title" with "en" and "de" gives two rows, and the one whose language
        // equals defaultLanguage gets the default flag.
        for (Iterator<String> keys = texts.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject byLanguage = texts.getJSONObject(key);
            for (Iterator<String> languages = byLanguage.keys(); languages.hasNext(); ) {
                String language = languages.next();
                helper.getTextDAO().create(new Text(key, language.equals(defaultLanguage), language,
                        byLanguage.getString(language)));
            }
        }
        JSONArray styles = content.getJSONArray("buttonStyles");
        for (int i = 0; i < styles.length(); i++) {
            JSONObject s = styles.getJSONObject(i);
            helper.getButtonStyleDao().create(new ButtonStyle(s.getString("styleID"), s.getString("text"),
                    s.optString("font"), s.optInt("size"), s.optString("textColor"), s.optString("background"),
                    s.optInt("radius"), s.optString("icon"), s.optString("position")));
        }
        JSONArray videos = content.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            Video video = new Video(v.getString("id"), v.getString("value"));
            // Title and description are optional; textOptions returns null for either one when it
            // is absent.
            video.setTitle(textOptions(helper, v.optJSONObject("title")));
            video.setDescription(textOptions(helper, v.optJSONObject("description")));
            helper.getVideoDao().create(video);
        }
        JSONArray sounds = content.getJSONArray("sounds");
        for (int i = 0; i < sounds.length(); i++) {
            JSONObject s = sounds.getJSONObject(i);
            helper.getSoundDao().create(new Sound(s.getString("id"), s.getString("value"), s.getString("title")));
        }
        JSONArray screens = content.getJSONArray("screens");
        for (int i = 0; i < screens.length(); i++) {
            JSONObject s = screens.getJSONObject(i);
            Screen screen = new Screen(s.getString("id"), s.getString("type"), s.optString("title"),
                    s.optString("description"));
            screen.setTextDescription(textOptions(helper, s.optJSONObject("textDescription")));
            JSONArray bg = s.optJSONArray("bg");
            // A bg array must have at least two elements, since both index 0 and index 1 are read.
            if (bg != null) {
                screen.setBg(bg.getString(0), bg.getString(1));
            }
            bg = s.optJSONArray("bgDescription");
            if (bg != null) {
                screen.setBgDescription(bg.getString(0), bg.getString(1));
            }
            // The screen row is created before its contents, images and tabs, which all refer to
            // it.
            helper.getScreenDao().create(screen);
            JSONArray contents = s.optJSONArray("contents");
            // The loop condition also covers the null check, so a screen without "contents" simply
            // skips the loop.
            for (int j = 0; contents != null && j < contents.length(); j++) {
                JSONObject c = contents.getJSONObject(j);
                helper.getPageContentDao().create(new PageContent(screen, c.getString("type"), c.getString("value"),
                        c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
            }
            JSONArray images = s.optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++) {
                helper.getImageDao().create(new Image(screen, images.getString(j)));
            }
            JSONArray tabs = s.optJSONArray("tabs");
            for (int j = 0; tabs != null && j < tabs.length(); j++) {
                JSONObject t = tabs.getJSONObject(j);
                TabItem tab = new TabItem(screen, t.getString("id"), t.getString("type"), t.getString("name"),
                        t.optString("value"), t.optString("icon"), t.optString("style"));
                loadTab(helper, tab, t);
            }
        }
        JSONArray navigation = content.getJSONArray("navigation");
        // Every navigation item hangs under this single Navigation named "main".
        Navigation main = new Navigation("main");
        helper.getNavigationDao().create(main);
        for (int i = 0; i < navigation.length(); i++) {
            JSONObject n = navigation.getJSONObject(i);
            NavigationItem item = new NavigationItem(main, n.getString("screen"));
            item.setTitle(textOptions(helper, n.getJSONObject("title")));
            item.setImage(n.optString("image"));
            item.setColor(n.optString("color"));
            // The position is stored as the index string "0", "1", …, which records the file's
            // order.
            item.setPosition(String.valueOf(i));
            helper.getNavigationItemDao().create(item);
        }
    }

    /**
     * Writes a tab with its background, contents, images and child items (nested TabItems).
     */
    private static void loadTab(DatabaseHelper helper, TabItem tab, JSONObject t) throws Exception {
        JSONArray bg = t.optJSONArray("bg");
        if (bg != null) {
            tab.setBg(bg.getString(0), bg.getString(1));
        }
        // The tab row is written before its contents, images and child tabs, which refer to it.
        helper.getTabItemDao().create(tab);
        JSONArray contents = t.optJSONArray("contents");
        for (int j = 0; contents != null && j < contents.length(); j++) {
            JSONObject c = contents.getJSONObject(j);
            helper.getTabContentsDao().create(new TabItemContent(tab, c.getString("type"), c.getString("value"),
                    c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
        }
        JSONArray images = t.optJSONArray("images");
        for (int j = 0; images != null && j < images.length(); j++) {
            helper.getImageDao().create(new Image(tab, images.getString(j)));
        }
        JSONArray items = t.optJSONArray("items");
        for (int j = 0; items != null && j < items.length(); j++) {
            JSONObject i = items.getJSONObject(j);
            // Child items become TabItems whose parent is this tab instead of the screen, and the
            // recursion handles nesting to any depth.
            loadTab(helper, new TabItem(tab, i.getString("id"), i.getString("type"), i.getString("name"),
                    i.optString("value"), i.optString("icon"), i.optString("style")), i);
        }
    }

    /**
     * Returns null for an absent object, so the caller's setter receives null. Otherwise the
     * options row is created first, so the row that refers to it can be saved afterwards.
     */
    private static TextOptions textOptions(DatabaseHelper helper, JSONObject o) throws Exception {
        if (o == null) {
            return null;
        }
        TextOptions options = new TextOptions(o.getString("text"), o.optString("font"), o.optString("color"),
                o.optInt("size"));
        helper.getTextOptionsDao().create(options);
        return options;
    }
}
