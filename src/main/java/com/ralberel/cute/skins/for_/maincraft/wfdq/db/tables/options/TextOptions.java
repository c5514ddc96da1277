/*
 * Maps a text styling row for ORMLite: a generated id, a text key, font, colour and size. Video
 * and GlobalOptions point to rows of it by that id and reload them using getID. getText resolves
 * the key into a localized Text, falling back to the default text and then to the key itself.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/***
 * Class represent the table TextOptions in Database
 */
public class TextOptions {
    //[<editor-fold name="Params">]

    public static final String NAME_FIELD_NULL = "null";
    public static final String NAME_FIELD_ID = "id";
    public static final String NAME_FIELD_TEXT = "text";
    public static final String NAME_FIELD_FONT = "font";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_SIZE = "size";

    /**
     * The generated id has the explicit column name "id", which getID exposes for the foreign-key
     * lookups.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_TEXT, dataType = DataType.STRING)
    private String text;
    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;
    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;

    //[</editor-fold>]

    //[<editor-fold name="Constructor">]

    public TextOptions() {
    }

    /**
     * The id stays 0 until ORMLite assigns one when the row is created. getID is therefore only
     * useful as a lookup key after the row has been saved.
     */
    public TextOptions(String text, String font, String color, int size) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.size = size;
    }

    //[</editor-fold>]

    //[<editor-fold name="Getter">]

    public int getID() {
        return Id;
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    /**
     * Tries the default locale's language first, then the key's default text, printing and
     * ignoring any SQLException. If both miss, it returns a Text with the key as its text, so the
     * result is never null.
     */
    public Text getText() {
        Text text = null;
        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.text, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(this.text);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            text = (text == null) ? new Text("", false, "", this.text) : text;
        }
        return text;
    }

    public int getSize() {
        return size;
    }

    //[</editor-fold>]
}
