/*
 * ORMLite DAO for GlobalOptions rows with Integer ids, obtained through
 * DatabaseHelper.getGlobalOptionsDao. getAllGlobalOptions loads every row into memory and returns
 * an empty list, not null, when the table holds none.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.GlobalOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer>{

    public GlobalOptionsDAO(ConnectionSource connectionSource, Class<GlobalOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<GlobalOptions> getAllGlobalOptions() throws SQLException {
        return this.queryForAll();
    }

}
