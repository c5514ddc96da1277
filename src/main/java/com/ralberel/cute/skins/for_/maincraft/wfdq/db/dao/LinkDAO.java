/*
 * ORMLite DAO for Link rows, created and cached by DatabaseHelper.getLinkDAO. Its only addition is
 * getAllLinks, which reads the whole table into a list that is empty when no links are stored.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Link;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class LinkDAO extends BaseDaoImpl<Link, Integer>{

    public LinkDAO(ConnectionSource connectionSource, Class<Link> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Link> getAllLinks() throws SQLException {
        return this.queryForAll();
    }

}
