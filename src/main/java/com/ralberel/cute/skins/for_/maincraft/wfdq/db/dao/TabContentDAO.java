/*
 * ORMLite DAO over TabItemContent rows, obtained through DatabaseHelper.getTabContentsDao. It
 * reads either the whole table or only the rows belonging to one tab.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer>{

    public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItemContent> getAllTabContents() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Uses LIKE on the "tab" column with the id as the pattern. With no wildcards, id 2 matches
     * only tab 2, not 12 or 20. Returns an empty list when the tab has no content rows.
     */
    public List<TabItemContent> getTabItemContents(int id) throws SQLException {
        QueryBuilder<TabItemContent, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().like("tab", id);
        PreparedQuery<TabItemContent> preparedQuery = queryBuilder.prepare();
        return this.query(preparedQuery);
    }

}
