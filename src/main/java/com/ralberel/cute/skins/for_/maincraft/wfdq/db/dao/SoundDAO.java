/*
 * ORMLite DAO for Sound rows, built and cached by DatabaseHelper.getSoundDao. getAllSounds reads
 * the whole table. getSound instead looks a row up by the string idSound column, not by the
 * Integer primary key the DAO is typed with.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {

    public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every stored sound; an empty table gives an empty list.
     */
    public List<Sound> getAllSounds() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Returns the first Sound whose idSound equals id, or null if none does.
     */
    public Sound getSound(String id) throws SQLException {
        QueryBuilder<Sound, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().eq("idSound", id);
        PreparedQuery<Sound> preparedQuery = queryBuilder.prepare();
        // No ordering is set, so if several rows share an idSound, any one of them may be
        // returned.
        return this.queryForFirst(preparedQuery);
    }

}
