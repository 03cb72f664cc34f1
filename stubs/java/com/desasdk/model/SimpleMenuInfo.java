/*
 * Stand-in for the com.desasdk library's SimpleMenuInfo: one row of a SimpleMenuAdapter (icon,
 * title, description), a plain MenuInfo row.
 */
package com.desasdk.model;

public class SimpleMenuInfo extends MenuInfo {
    public SimpleMenuInfo(int icon, String title, String description) {
        super(icon, title, description, false, false, false, false);
    }
}
