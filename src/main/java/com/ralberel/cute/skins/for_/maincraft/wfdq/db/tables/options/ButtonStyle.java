/*
 * Maps a button style row for ORMLite: a style id, a text key, font, size, text colour,
 * background, radius, icon and position. Most getters return stored columns as they are. getText
 * instead turns the stored key into a localized Text through the text DAO.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/***
 * Class represent the table ButtonStyle in Database
 */
public class ButtonStyle {
    //Params
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = "styleID", dataType = DataType.STRING)
    private String styleID;
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;
    @DatabaseField(columnName = "font", dataType = DataType.STRING)
    private String font;
    @DatabaseField(columnName = "size", dataType = DataType.INTEGER)
    private int size;
    @DatabaseField(columnName = "text_color", dataType = DataType.STRING)
    private String text_color;
    @DatabaseField(columnName = "background", dataType = DataType.STRING)
    private String background;
    @DatabaseField(columnName = "radius", dataType = DataType.INTEGER)
    private int radius;
    @DatabaseField(columnName = "icon", dataType = DataType.STRING)
    private String icon;
    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;

    //Constructor
    public ButtonStyle() {
    }

    /**
     * Arguments are assigned to the fields in declaration order. The text argument is a lookup key
     * that getText resolves later, not the label shown.
     */
    public ButtonStyle(String styleID, String text, String font, int size, String text_color, String background, int radius, String icon, String position) {
        this.styleID = styleID;
        this.text = text;
        this.font = font;
        this.size = size;
        this.text_color = text_color;
        this.background = background;
        this.radius = radius;
        this.icon = icon;
        this.position = position;
    }

    //Getters
    public String getStyleID() {
        return styleID;
    }


    /**
     * Resolves in three steps: first the key with the default locale's language code (for example
     * "en"), then the key's default text, then a new Text whose text is the key. A SQLException in
     * either lookup is printed and counted as a miss. As a result the method never returns null
     * and never throws SQLException.
     */
    public Text getText() {
        Text text = null;
        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.text, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached both when the lookup found nothing and when it failed with an exception.
        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(this.text);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Example: key "play" with no matching rows gives a Text with an empty id and
            // language, isDefault false, and text "play", so the button shows the raw key.
            text = (text == null) ? new Text("", false, "", this.text) : text;
        }
        return text;
    }

    public String getFont() {
        return font;
    }

    public int getSize() {
        return size;
    }

    public String getText_color() {
        return text_color;
    }

    public String getBackground() {
        return background;
    }

    public int getRadius() {
        return radius;
    }

    public String getIcon() {
        return icon;
    }

    public String getPosition() {
        return position;
    }
}
