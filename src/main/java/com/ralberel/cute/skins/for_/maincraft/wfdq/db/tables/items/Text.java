/*
 * Maps one translated string row for ORMLite: a text id, a language code, a default flag and the
 * text itself. The other classes here receive rows of it from the text DAO by key and language.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/***
 * Class represent the table Text in Database
 */
public class Text {
    //Params
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = "textID", dataType = DataType.STRING)
    private String textID;
    @DatabaseField(columnName = "default", dataType = DataType.BOOLEAN)
    private boolean isDefault;
    @DatabaseField(columnName = "language", dataType = DataType.STRING)
    private String language;
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;

    //Constructors
    public Text() {
        textID = "";
        isDefault = false;
        language = "";
        text = "";
    }

    /**
     * Argument order is textID, isDefault, language, text. The fallbacks elsewhere pass the lookup
     * key as the last argument, so the key becomes the displayed text.
     */
    public Text(String textID, boolean isDefault, String language, String text) {
        this.textID = textID;
        this.isDefault = isDefault;
        this.language = language;
        this.text = text;
    }

    //Getters
    public String getText() {
        return text;
    }
}
