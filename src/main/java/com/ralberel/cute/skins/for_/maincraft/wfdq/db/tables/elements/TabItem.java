/*
 * Maps a tab item to a table and resolves its localized name, title, description and child items
 * through the DAOs from HelperFactory. Which constructor builds an item decides its owner: a
 * Screen passed to the superclass, or a parent TabItem stored in the tab_item foreign column. The
 * name column is a key into the Text table, looked up for the device language with a default
 * fallback. Title and description are foreign TextOptions rows that are re-read in full on each
 * call.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.simples.SimpleTable;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class TabItem extends SimpleTable {
    public static final String NAME_FIELD_NAME = "name", NAME_FIELD_VALUE = "value", NAME_FIELD_ICON = "icon",
            NAME_FIELD_TITLE_ID = "idTabItem", NAME_FIELD_TAB_ITEM = "tab_item",
            NAME_FIELD_TITLE = "title", NAME_FIELD_DESCRIPTION = "description",
            NAME_FIELD_BACKGROUND_TYPE = "background_type", NAME_FIELD_BACKGROUND_VALUE = "background_value";
    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;
    /**
     * Foreign TextOptions references; after a query they carry only the referenced id, so the
     * getters re-read them.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;
    @DatabaseField(columnName = NAME_FIELD_TITLE_ID, dataType = DataType.STRING)
    private String idTabItem;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_ICON, dataType = DataType.STRING)
    private String icon;
    /**
     * Parent of a nested item; it stays null for items built with the Screen constructor.
     */
    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
    private TabItem tabItem;

    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;

    public TabItem() {
    }

    public TabItem(Screen screen, String idTabItem, String type,
                   String name, String value, String icon, String style) {
        super(screen, type);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
    }

    /**
     * Builds a nested item: the superclass gets a null screen and the parent item is stored
     * instead.
     */
    public TabItem(TabItem tabItem, String idTabItem, String type,
                   String name, String value, String icon, String style) {
        super(null, type);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.tabItem = tabItem;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Uses the same lookup order as Content.getValue does for text: the Text for the default
     * locale's language, then the key's default Text, then a new Text wrapping the raw name. Null
     * is never returned, and an SQL error is printed and counts as a miss.
     */
    public Text getName() {
        Text text = null;
        String language = Locale.getDefault().getLanguage();

        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.name, language);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(this.name);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (text == null)
                text = new Text("", false, "", name);
        }
        return text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdTabItem() {
        return idTabItem;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns null when no title is set. Otherwise it fetches the full TextOptions row by the
     * stored id, and that result is null if no row has the id.
     */
    public TextOptions getTitle() throws SQLException {
        return title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
    }

    public void setTitle(TextOptions textOptionsTitle) {
        title = textOptionsTitle;
    }

    public TextOptions getDescription() throws SQLException {
        return description == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.description.getID());
    }

    public void setDescription(TextOptions textOptionsDescription) {
        description = textOptionsDescription;
    }

    public String getTypeBg() {
        return typeBg;
    }

    /**
     * Background type and value are only set together; neither has a setter of its own.
     */
    public void setBg(String typeBg, String valueBg) {
        this.typeBg = typeBg;
        this.valueBg = valueBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Passes getId() to getItemsFromTab on the tab item DAO, so a new query runs on every call.
     */
    public List<TabItem> getItems() throws SQLException {
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(this.getId());
    }
}
