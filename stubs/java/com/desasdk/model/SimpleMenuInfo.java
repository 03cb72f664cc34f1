/*
 * Stand-in for the com.desasdk library's SimpleMenuInfo: one row of a SimpleMenuAdapter (icon,
 * title, description).
 */
package com.desasdk.model;

public class SimpleMenuInfo {
    private final int icon;
    private final String title;
    private final String description;

    public SimpleMenuInfo(int icon, String title, String description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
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
}
