/*
 * Reads Video rows: all of them, or the first whose idVideo column equals a string key.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {
    public VideoDAO(ConnectionSource connectionSource,
                          Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Video> getAllVideos() throws SQLException {
        return this.queryForAll();
    }

    /**
     * The key is matched against the idVideo string column, not the Integer primary key the DAO is
     * typed with. Null is returned when nothing matches.
     */
    public Video getVideo(String id) throws SQLException {
        QueryBuilder<Video, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().eq("idVideo", id);
        PreparedQuery<Video> preparedQuery = queryBuilder.prepare();
        return this.queryForFirst(preparedQuery);
    }
}
