/*
 * Maps a sound row for ORMLite with a string sound id, a value and a title. The title column holds
 * a lookup key rather than display text. getTitle resolves that key through the text DAO into a
 * Text for the default locale's language. If that misses, it falls back to the key's default text,
 * and finally to a Text built from the key itself.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/***
 * Class represent the table Sound in Database
 */
public class Sound {
    //[<editor-fold name="Params">]

    public static final String NAME_FIELD_ID = "idSound";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_ID)
    private String idSound;
    @DatabaseField(columnName = NAME_FIELD_VALUE)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_TITLE)
    private String title;

    //[</editor-fold>]

    //[<editor-fold name="Constructor">]

    public Sound() {
    }

    public Sound(String idSound, String value, String title) {
        this.idSound = idSound;
        this.value = value;
        this.title = title;
    }

    //[</editor-fold>]

    //[<editor-fold name="Getter/Setter">]

    public String getSoundId() {
        return idSound;
    }

    public void setSoundId(String id) {
        this.idSound = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A SQLException in either lookup is printed and treated like a miss, so the result is never
     * null. Example: with title "intro" and no match in either lookup, the result is a Text whose
     * text is "intro", with an empty id and language and isDefault false.
     */
    public Text getTitle() {
        Text text = null;
        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(title, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(title);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            text = (text == null) ? new Text("", false, "", title) : text;
        }
        return text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //[</editor-fold>]

}
