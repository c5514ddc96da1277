/*
 * ORMLite DAO for Image rows, handed out by DatabaseHelper.getImageDao. It can load every image,
 * or only the images linked to one tab item or one screen, by filtering on a foreign column.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Image;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer>{

    public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Image> getAllImages() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Filters with SQL LIKE on the "TabItem" column, using the int id as the pattern. No wildcard
     * is added, so the test acts as equality: id 5 matches a stored 5 but not 15 or 50. Returns an
     * empty list when nothing matches.
     */
    public List<Image> getImagesFromTab(int id) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().like("TabItem", id);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return this.query(preparedQuery);
    }

    /**
     * Same LIKE filter as getImagesFromTab, applied to the "Screen" column; for example, id 2
     * selects images of screen 2 but not of screen 12.
     */
    public List<Image> getImagesFromScreen(int id) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().like("Screen", id);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return this.query(preparedQuery);
    }

}
