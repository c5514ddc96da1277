/*
 * Maps a row of one string value with a generated id for ORMLite.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/***
 * Class represent the table Link in Database
 */
public class Link {
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = "value", dataType = DataType.STRING)
    private String value;

    //Constructors
    public Link() {
        // The no-argument constructor, which ORMLite uses when loading rows, starts value as an
        // empty string rather than null.
        value = "";
    }

    public Link(String value) {
        this.value = value;
    }

    //Getters
    public String getValue() {
        return value;
    }
}
