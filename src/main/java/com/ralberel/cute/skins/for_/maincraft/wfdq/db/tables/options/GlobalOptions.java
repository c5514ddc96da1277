/*
 * Maps the global options row for ORMLite: a splash string and a foreign TextOptions reference for
 * player text. The constructor sets only the splash, and setPlayer_text attaches the reference.
 * getPlayerText reloads the full TextOptions through the DAO by its id.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/***
 * Class represent the table GlobalOptions in Database
 * Table have one relation: foreign key to TextOptions
 */
public class GlobalOptions {
    //[<editor-fold name="Params">]

    public static final String NAME_FIELD_SPLASH = "splash";
    public static final String NAME_FIELD_PLAYER_TEXT = "player_text";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_SPLASH, dataType = DataType.STRING)
    private String splash;

    /**
     * Stored as the id of the TextOptions row in the player_text column.
     */
    @DatabaseField(columnName = NAME_FIELD_PLAYER_TEXT, foreign = true)
    private TextOptions playerText;

    //[</editor-fold>]

    //[<editor-fold name="Constructor">]

    public GlobalOptions() {
    }

    public GlobalOptions(String splash) {
        this.splash = splash;
    }

    //[</editor-fold>]

    //[<editor-fold name="Getter">]

    public String getSplash() {
        return splash;
    }

    /**
     * Requires playerText to be set, since its id is read first. SQL errors reach the caller
     * rather than being printed.
     */
    public TextOptions getPlayerText() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(playerText.getID());
    }

    //[</editor-fold>]

    //[<editor-fold name="Setter">]

    public void setPlayer_text(TextOptions playerText) {
        this.playerText = playerText;
    }

    //[</editor-fold>]

}
