/*
 * Holds a tab's display name together with its TypeTab; both are set in the constructor and can be
 * replaced through plain setters.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.models.rss;

import com.ralberel.cute.skins.for_.maincraft.wfdq.db.enumerations.TypeTab;

public class Tab {

    private String name;
    /**
     * Neither field is checked, so a null name or type is stored as given.
     */
    private TypeTab typeTab;

    public Tab(String name, TypeTab typeTab) {
        this.name = name;
        this.typeTab = typeTab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeTab getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(TypeTab typeTab) {
        this.typeTab = typeTab;
    }
}
