/*
 * Maps one entry of a Navigation to a table. It points at its parent Navigation and at a
 * TextOptions title through foreign columns, and stores a screen name plus image, color and
 * position strings. The constructor sets only the parent and the screen; the other fields are
 * filled through setters.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Navigation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

public class NavigationItem {
    public static final String NAME_FIELD_ID = "navigation";
    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TITLE = "title";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(foreign = true, columnName = NAME_FIELD_ID)
    private Navigation navigation;
    @DatabaseField(columnName = NAME_FIELD_SCREEN, dataType = DataType.STRING)
    private String screen;
    /**
     * As an ORMLite foreign field without auto-refresh, this holds only the referenced row's id
     * after a query.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;
    @DatabaseField(columnName = "image", dataType = DataType.STRING)
    private String image;
    @DatabaseField(columnName = "color", dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;

    public NavigationItem() {
    }

    public NavigationItem(Navigation navigation, String screen) {
        this.screen = screen;
        this.navigation = navigation;
    }

    public void setTitle(TextOptions textOptionsTitle) {
        title = textOptionsTitle;
    }

    /**
     * Re-reads the TextOptions by id so the caller gets the full row instead of the id-only
     * foreign object. With no title set, title.getID() throws NullPointerException.
     */
    public TextOptions getTitle() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public String getScreen() {
        return screen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
