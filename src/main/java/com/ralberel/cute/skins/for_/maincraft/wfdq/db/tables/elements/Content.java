/*
 * Maps a styled content element to a table with type, value, color, size, font and style columns,
 * and resolves its shown text through TextDAO. When type is "text", value is a key into the Text
 * table, looked up for the device language and then for the default row; for any other type, value
 * itself is shown. Subclasses add a foreign column tying the element to its owner.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

public class Content {
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_SIZE = "size";
    public static final String NAME_FIELD_FONT = "font";
    /**
     * Filled in by the database on insert; it stays zero until the row is created.
     */
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;
    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;
    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    public Content() {
    }

    public Content(String type, String value, String font, String color, int size, String style) {
        this.type = type;
        this.value = value;
        this.color = color;
        this.size = size;
        this.font = font;
        this.style = style;
    }

    public int getId() {
        return Id;
    }

    /**
     * Tries three sources in order: the Text for the default locale's language code (e.g. "en"),
     * then the default-flagged Text for the same key, then a new Text wrapping the raw value. The
     * result is therefore never null. An SQL error is printed and treated as a miss, and a null
     * type throws NullPointerException.
     */
    public Text getValue() {
        Text text = null;
        if (type.equals("text")) {
            String language = Locale.getDefault().getLanguage();

            try {
                text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.value, language);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (text == null) {
                try {
                    text = HelperFactory.getHelper().getTextDAO().getDefaultText(this.value);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (text == null)
                    text = new Text("", false, "", value);
            }
        } else {
            text = new Text("", false, "", value);
        }
        return text;
    }

    public String getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public String getFont() {
        return font;
    }

    public String getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }
}
