/*
 * Looks up Text rows by their textID key, either for one language or for the row flagged as
 * default. Both queries build a WHERE clause, prepare it and return the first match, or null when
 * nothing matches.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.dao;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {
    public TextDAO(ConnectionSource connectionSource,
                   Class<Text> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Matches textID exactly and compares the default column with LIKE against true.
     * Content.getValue and TabItem.getName call this only after the language lookup comes back
     * empty.
     */
    public Text getDefaultText(String id) throws SQLException{
        QueryBuilder<Text, Integer> textQueryBuilder = this.queryBuilder();
        textQueryBuilder.where().eq("textID", id).and().like("default", true);
        PreparedQuery<Text> textPreparedQuery = textQueryBuilder.prepare();
        return this.queryForFirst(textPreparedQuery);
    }

    public Text getTextByLanguage(String id, String language) throws SQLException{
        QueryBuilder<Text, Integer> textQueryBuilder = this.queryBuilder();
        textQueryBuilder.where().eq("textID", id).and().like("language", language);
        PreparedQuery<Text> textPreparedQuery = textQueryBuilder.prepare();
        return this.queryForFirst(textPreparedQuery);
    }
}
