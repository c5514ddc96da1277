/*
 * ORMLite DAO for PageContent rows, obtained through DatabaseHelper.getPageContentDao. Besides
 * loading every row, it can select only the content rows tied to one screen.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.PageContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer>{

    public PageContentDAO(ConnectionSource connectionSource, Class<PageContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<PageContent> getAllPageContents() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Matches rows whose "screen" column is LIKE the given id. Without wildcards this works as an
     * equality test: id 3 selects rows of screen 3 but not of screen 13. An empty list means that
     * screen has no content.
     */
    public List<PageContent> getPageContents(int id) throws SQLException {
        QueryBuilder<PageContent, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().like("screen", id);
        PreparedQuery<PageContent> preparedQuery = queryBuilder.prepare();
        return this.query(preparedQuery);
    }

}
