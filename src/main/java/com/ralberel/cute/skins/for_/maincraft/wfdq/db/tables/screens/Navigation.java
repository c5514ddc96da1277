package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/***
 * Class represent the table Navigation in Database
 * NavigationItem rows point at it through their "navigation" column
 */
public class Navigation {
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = "name", dataType = DataType.STRING)
    private String name;

    public Navigation() {
    }

    public Navigation(String name) {
        this.name = name;
    }

    public int getId() {
        return Id;
    }
}
