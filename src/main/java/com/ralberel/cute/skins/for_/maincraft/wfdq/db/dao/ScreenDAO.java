package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer>{

    public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Screen> getAllScreens() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Returns the first Screen whose idScreen equals id, or null if none does. If several rows
     * match, only one is returned.
     */
    public Screen getScreen(String id) throws SQLException {
        QueryBuilder<Screen, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().eq("idScreen", id);
        PreparedQuery<Screen> preparedQuery = queryBuilder.prepare();
        return this.queryForFirst(preparedQuery);
    }

}
