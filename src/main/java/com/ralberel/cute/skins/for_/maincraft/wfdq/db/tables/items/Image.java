/*
 * Maps one image row for ORMLite: a generated id, a name string, and two foreign references, one
 * to a TabItem and one to a Screen. Each value constructor sets only one of the two references and
 * leaves the other null, so a row created through them links the image either to a tab item or to
 * a screen.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/***
 * Class represent the table Image in Database
 * Table have two relation: one to one TabItem and Screen
 */
public class Image {
    //[<editor-fold name="Params">]

    public static final String NAME_FIELD_ID = "TabItem";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_SCREEN = "Screen";

    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * The column name is the string in NAME_FIELD_ID, so queries that filter by tab item use that
     * constant rather than a literal.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private TabItem tabItem;

    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;


    //[</editor-fold>]

    //[<editor-fold name="Constructor">]

    public Image() {
    }

    public Image(TabItem tabItem, String name) {
        this.tabItem = tabItem;
        this.name = name;
    }

    public Image(Screen screen, String name) {
        this.screen = screen;
        this.name = name;
    }

    //[</editor-fold>]

    //[<editor-fold name="Getter">]

    public String getName() {
        return name;
    }

    //[</editor-fold>]

}
