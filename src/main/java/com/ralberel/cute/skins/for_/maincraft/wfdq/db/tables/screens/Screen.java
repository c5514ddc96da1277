/*
 * Maps one Screen row with ORMLite and resolves its texts on demand through the helper held by
 * HelperFactory, so that helper must be set before getTitle, getDescription or getTextDescription
 * is called. The title and description columns hold only keys: getText first asks the Text DAO for
 * the row in the device language, then for the default row, and if both fail it builds a
 * placeholder from the key. Each background setter writes its type and its value together, so the
 * two columns of a pair stay in step.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Text;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/***
 * Class represent the table Screen in Database
 * The idScreen string column names the screen; title and description are keys into the Text table,
 * and the description shown above a list is styled by a foreign TextOptions
 */
public class Screen {
    /**
     * Column names used by the annotations below; changing a string renames the column in the
     * table, so any query that filters by these names must use the same constants.
     */
    public static final String NAME_FIELD_ID = "idScreen";
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_TEXT_DESCRIPTION = "text_description";

    /**
     * Generated by ORMLite when the row is created. It is separate from idScreen, the string name
     * that screens are looked up by, such as the id PageFragment saves and restores.
     */
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idScreen;
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;
    @DatabaseField(columnName = NAME_FIELD_TITLE, dataType = DataType.STRING)
    private String title;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, dataType = DataType.STRING)
    private String description;
    /**
     * A foreign field stores only the TextOptions id in this column, so a Screen read from the
     * database holds a TextOptions with just its id filled in.
     */
    @DatabaseField(columnName = NAME_FIELD_TEXT_DESCRIPTION, foreign = true)
    private TextOptions textDescription;
    /**
     * The background values are read and written only as type and value pairs, through setBg and
     * setBgDescription.
     */
    @DatabaseField(columnName = "background_type", dataType = DataType.STRING)
    private String typeBg;
    @DatabaseField(columnName = "background_value", dataType = DataType.STRING)
    private String valueBg;
    @DatabaseField(columnName = "description_background_type", dataType = DataType.STRING)
    private String typeBgDescription;
    @DatabaseField(columnName = "description_background_value", dataType = DataType.STRING)
    private String valueBgDescription;

    /**
     * ORMLite needs this no-argument constructor to build the objects it reads from the table.
     */
    public Screen() {
    }

    /**
     * Leaves the text options and both backgrounds null; set them with the setters before the row
     * is stored if they are needed.
     */
    public Screen(String idScreen, String type, String title, String description) {
        this.idScreen = idScreen;
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return Id;
    }

    public String getScreenId() {
        return idScreen;
    }

    public String getType() {
        return type;
    }

    /**
     * Resolved like TabItem.getName: device language, then the default row, then the raw key.
     */
    public Text getTitle() {
        return getText(title);
    }

    public Text getDescription() {
        return getText(description);
    }

    /**
     * Never returns null. For a key "title_main" on a device set to German, the lookup first tries
     * the key with "de", then the default row, and only if both give nothing does it return a new
     * Text carrying the key.
     */
    private static Text getText(String key) {
        Text text = null;
        // An SQLException is only logged, so a failed language lookup falls through to the default
        // lookup instead of ending the call.
        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(key, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(key);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            text = (text == null) ? new Text("", false, "", key) : text;
        }
        return text;
    }

    /**
     * Null when unset; otherwise the full row is read again by id, as TabItem.getTitle does.
     */
    public TextOptions getTextDescription() throws SQLException {
        // A reload is needed because the foreign field holds only the id; the other option values
        // come from the second read.
        return textDescription == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(textDescription.getID());
    }

    public void setTextDescription(TextOptions textDescription) {
        this.textDescription = textDescription;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    /**
     * Both values change together so a type is never left paired with the value of another
     * background.
     */
    public void setBg(String typeBg, String valueBg) {
        this.typeBg = typeBg;
        this.valueBg = valueBg;
    }

    public String getTypeBgDescription() {
        return typeBgDescription;
    }

    public String getValueBgDescription() {
        return valueBgDescription;
    }

    public void setBgDescription(String typeBgDescription, String valueBgDescription) {
        this.typeBgDescription = typeBgDescription;
        this.valueBgDescription = valueBgDescription;
    }
}
