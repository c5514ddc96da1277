/*
 * Content element owned by a TabItem: a foreign tab column holds the owning item's id alongside
 * the inherited Content columns.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

public class TabItemContent extends Content {

    public static final String NAME_FIELD_ID_TAB = "tab";
    @DatabaseField(columnName = NAME_FIELD_ID_TAB, foreign = true)
    private TabItem tabItem;

    public TabItemContent() {
    }

    public TabItemContent(TabItem tabItem, String type, String value, String font, String color, int size, String style) {
        super(type, value, font, color, size, style);
        this.tabItem = tabItem;
    }

}
