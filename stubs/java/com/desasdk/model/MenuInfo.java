/*
 * Stand-in for the com.desasdk library's MenuInfo: one row of the settings list that MenuAdapter
 * shows. A row is a section header, or an entry with a description and, if it has a switch, a
 * checked state.
 */
package com.desasdk.model;

public class MenuInfo {
    private final int icon;
    private final String title;
    private String description;
    private final boolean isHeader;
    private final boolean hasSwitch;
    private boolean isChecked;

    /**
     * The fifth argument is false at every call in the app, which shows nothing of its meaning; the
     * stand-in does not use it.
     */
    public MenuInfo(int icon, String title, String description, boolean isHeader, boolean unknownFlag, boolean hasSwitch, boolean isChecked) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.isHeader = isHeader;
        this.hasSwitch = hasSwitch;
        this.isChecked = isChecked;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
