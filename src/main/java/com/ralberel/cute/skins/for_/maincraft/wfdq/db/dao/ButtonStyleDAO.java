/*
 * Extends ORMLite's generic DAO for ButtonStyle rows keyed by Integer with one lookup.
 * getButtonStyle filters on the string styleID column, not on the primary key. Instances are built
 * and cached by DatabaseHelper.getButtonStyleDao.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.ButtonStyle;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer> {

    public ButtonStyleDAO(ConnectionSource connectionSource, Class<ButtonStyle> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns the first ButtonStyle whose styleID equals id, or null if none does.
     */
    public ButtonStyle getButtonStyle(String id) throws SQLException {
        QueryBuilder<ButtonStyle, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().eq("styleID", id);
        PreparedQuery<ButtonStyle> preparedQuery = queryBuilder.prepare();
        // The query sets no ordering, so when several rows share a styleID, which one is returned
        // is not defined.
        return this.queryForFirst(preparedQuery);
    }

}
