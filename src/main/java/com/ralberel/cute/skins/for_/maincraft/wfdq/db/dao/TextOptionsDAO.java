/*
 * Reads TextOptions rows, either the whole table or one row chosen by its id column. Entities
 * holding a foreign TextOptions reference use the single-row lookup to get the full row.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {
    public TextOptionsDAO(ConnectionSource connectionSource,
                   Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TextOptions> getAllTextOptions() throws SQLException {
        return this.queryForAll();
    }

    /**
     * The id is compared with LIKE rather than eq; queryForFirst yields null when no row matches.
     */
    public TextOptions getTextOptions(int id) throws SQLException {
        QueryBuilder<TextOptions, Integer> textQueryBuilder = this.queryBuilder();
        textQueryBuilder.where().like("id", id);
        PreparedQuery<TextOptions> textPreparedQuery = textQueryBuilder.prepare();
        return this.queryForFirst(textPreparedQuery);
    }

}
