/*
 * Owns the app's SQLite file through ORMLite. On first open it creates fourteen entity tables, and
 * when the schema version rises it drops and recreates all of them. It also hands out one lazily
 * built DAO per entity: each getter constructs its DAO against getConnectionSource() on first call
 * and caches it in a field. close() releases the connection and clears every cached DAO, so a
 * later getter call constructs a new DAO rather than returning the old one.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.ButtonStyleDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.GlobalOptionsDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.ImageDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.LinkDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.NavigationDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.NavigationItemDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.PageContentDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.ScreenDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.SoundDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.TabContentDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.TabItemDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.TextDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.TextOptionsDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao.VideoDAO;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.NavigationItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.PageContent;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItemContent;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Image;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Link;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Sound;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Video;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.ButtonStyle;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.GlobalOptions;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Navigation;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {


    /**
     * Name of the database file opened by the helper; a different name points the helper at
     * another file, whose tables onCreate then builds from scratch.
     */
    private static final String DATABASE_NAME = "database.db";
    /**
     * Schema version stored in the database; raising it makes the open helper call onUpgrade,
     * which drops every table and so deletes all stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Each DAO field from here down stays null until its getter first runs and is set back to null
     * by close().
     */
    private TabItemDAO tabDao = null;
    private PageContentDAO contentDao = null;
    private GlobalOptionsDAO globalOptions;
    private NavigationDAO navigationDao;
    private NavigationItemDAO navigationItemDao;
    private ScreenDAO screenDao;
    private SoundDAO soundDao;
    private TabContentDAO tabContentDao;
    private TextOptionsDAO textOptionsDao;
    private VideoDAO videoDao;
    private ImageDAO imageDao;
    private ButtonStyleDAO buttonStyleDAO;
    private TextDAO textDAO;
    private LinkDAO linkDAO;

    /**
     * Passes null as the cursor factory, so the platform's default cursors are used.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs the first time the database file is opened and creates one table per entity class. An
     * entity left out of this list has no table, so queries through its DAO fail.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Sound.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, PageContent.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, Screen.class);
            TableUtils.createTable(connectionSource, TextOptions.class);
            TableUtils.createTable(connectionSource, GlobalOptions.class);
            TableUtils.createTable(connectionSource, TabItem.class);
            TableUtils.createTable(connectionSource, TabItemContent.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, ButtonStyle.class);
            TableUtils.createTable(connectionSource, Text.class);
            TableUtils.createTable(connectionSource, Link.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }


    /**
     * Runs when DATABASE_VERSION is higher than the stored version. The versions are not compared,
     * so every upgrade is destructive: each table is dropped and onCreate rebuilds them empty.
     * oldVer only appears in the log message.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            // The true argument tells ORMLite to ignore errors while dropping, so a table that was
            // never created does not stop the upgrade.
            TableUtils.dropTable(connectionSource, TabItem.class, true);
            TableUtils.dropTable(connectionSource, PageContent.class, true);
            TableUtils.dropTable(connectionSource, Navigation.class, true);
            TableUtils.dropTable(connectionSource, NavigationItem.class, true);
            TableUtils.dropTable(connectionSource, Screen.class, true);
            TableUtils.dropTable(connectionSource, Sound.class, true);
            TableUtils.dropTable(connectionSource, TabItemContent.class, true);
            TableUtils.dropTable(connectionSource, TextOptions.class, true);
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
            TableUtils.dropTable(connectionSource, Image.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
            TableUtils.dropTable(connectionSource, Text.class, true);
            TableUtils.dropTable(connectionSource, Link.class, true);
            // Recreates the full schema after the drops. An entity added to onCreate but not to
            // the drop list above would still have its table here, and creating it again would
            // fail and throw from this method.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            // Upgrade failures are logged and rethrown unchecked, just like creation failures.
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the ButtonStyle DAO on the first call and returns that same instance until close()
     * clears it. Every getter below follows this pattern for its own entity class and field.
     */
    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        if(buttonStyleDAO == null) {
            buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
        }
        return buttonStyleDAO;
    }

    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null){
            tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
        }
        return tabDao;
    }

    public PageContentDAO getPageContentDao() throws SQLException {
        if (contentDao == null){
            contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
        }
        return contentDao;
    }

    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptions == null) {
            globalOptions = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        }
        return globalOptions;
    }

    public NavigationDAO getNavigationDao() throws SQLException {
        if (navigationDao == null) {
            navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        }
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) {
            navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        }
        return navigationItemDao;
    }

    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) {
            screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        }
        return screenDao;
    }

    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) {
            soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        }
        return soundDao;
    }

    /**
     * Despite its name, this getter serves TabItemContent rows; TabContentDAO.getTabItemContents
     * filters that table by its "tab" column.
     */
    public TabContentDAO getTabContentsDao() throws  SQLException {
        if (tabContentDao == null) {
            tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        }
        return tabContentDao;
    }

    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) {
            textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        }
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = new VideoDAO(getConnectionSource(), Video.class);
        }
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if(imageDao == null) {
            imageDao = new ImageDAO(getConnectionSource(), Image.class);
        }
        return imageDao;
    }

    public TextDAO getTextDAO() throws SQLException {
        if(textDAO == null) {
            textDAO = new TextDAO(getConnectionSource(), Text.class);
        }
        return textDAO;
    }

    public LinkDAO getLinkDAO() throws SQLException {
        if(linkDAO == null) {
            linkDAO = new LinkDAO(getConnectionSource(), Link.class);
        }
        return linkDAO;
    }

    /**
     * Closes the connection through the superclass first, then clears every cached DAO so none
     * created on the closed connection is handed out later.
     */
    @Override
    public void close() {
        super.close();
        tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptions = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;
        linkDAO = null;
    }
}
