/*
 * Holds one language choice for a list: its display name and whether it is selected. The fields
 * are public and also have getters and setters.
 */
package com.syralix.teamtalk.view.main.mine.language;

public class LanguageCountryEntity {
    public String name;
    public boolean selected;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
