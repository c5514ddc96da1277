/*
 * Maps a video row for ORMLite with a string video id, a value, and two foreign TextOptions
 * references for title and description. The constructor sets only the id and value, and the
 * setters attach title and description. ORMLite stores each reference as the referenced row's id.
 * The getters then reload the full TextOptions row through the DAO by that id.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/***
 * Class represent the table Video in Database
 * Table have two relation: foreign keys title and description to TextOptions
 */
public class Video {
    //[<editor-fold name="Params">]

    public static final String NAME_FIELD_ID = "idVideo";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_TITLE = "title";


    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)

    private String idVideo;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)

    private String value;

    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;

    //[</editor-fold>]

    //[<editor-fold name="Constructor">]

    public Video() {
    }

    public Video(String id, String value) {
        idVideo = id;
        this.value = value;
    }

    //[</editor-fold>]

    //[<editor-fold name="Getter/Setter">]

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * Needs title to be set, since its id is read before the lookup. SQL errors propagate to the
     * caller, unlike the Text lookups elsewhere, which print and swallow them.
     */
    public TextOptions getTitle() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    /**
     * Same reload as getTitle, keyed by the id of the description reference.
     */
    public TextOptions getDescription() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID());
    }

    public String getVideoId() {
        return idVideo;
    }

    public String getValue() {
        return value;
    }

    //[</editor-fold>]

}
