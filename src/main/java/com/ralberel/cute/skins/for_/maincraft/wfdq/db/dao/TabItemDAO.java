/*
 * ORMLite DAO for TabItem rows from DatabaseHelper.getTabItemDao. It looks tabs up in three ways:
 * by the string idTabItem column, by the "screen" column to list a screen's tabs, and by the
 * "tab_item" column to list the items under a tab. Both list queries pass the int id as a LIKE
 * pattern with no wildcards, so they match only that exact number.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer>{

    public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItem> getAllTabItems() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Returns the first TabItem whose idTabItem equals id, or null if none does.
     */
    public TabItem getTab(String id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().eq("idTabItem", id);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        // When several rows share an idTabItem, the unordered query returns an arbitrary one of
        // them.
        return this.queryForFirst(preparedQuery);
    }

    /**
     * Returns the rows whose "screen" column matches id; for example, id 4 returns the tabs of
     * screen 4 but not those of screen 14.
     */
    public List<TabItem> getTabsFromScreen(int id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().like("screen", id);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return this.query(preparedQuery);
    }

    /**
     * Same filter on the "tab_item" column, listing the TabItem rows nested under the tab with
     * that id; returns an empty list when that tab has none.
     */
    public List<TabItem> getItemsFromTab(int id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().like("tab_item", id);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return this.query(preparedQuery);
    }

}
