/*
 * A plain ORMLite row that ties a typed entry to the Screen it belongs to. The screen column
 * stores only that Screen's generated id, so getScreen returns a Screen whose other fields are
 * unset until it is read again.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.simples;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Base row with a generated id, an owning Screen in the "screen" column and a type.
 */
public class SimpleTable {
    /**
     * Column names kept public so queries can filter by owning screen or by type without repeating
     * the strings.
     */
    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    /**
     * No-argument constructor that ORMLite needs to build rows read from the table.
     */
    public SimpleTable() {
    }

    public SimpleTable(Screen screen, String type) {
        this.screen = screen;
        this.type = type;
    }

    public int getId() {
        return Id;
    }

    public Screen getScreen() {
        return screen;
    }

    public String getType() {
        return type;
    }
}
