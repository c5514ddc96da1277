/*
 * ORMLite DAO for Navigation rows, built and cached by DatabaseHelper.getNavigationDao.
 * getAllNavigations reads the full table into memory, giving an empty list when no rows exist.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer>{

    public NavigationDAO(ConnectionSource connectionSource, Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Navigation> getAllNavigations () throws SQLException {
        return this.queryForAll();
    }

}
