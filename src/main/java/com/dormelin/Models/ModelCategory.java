/*
 * Holds a category's name and icon string, set once in the constructor and only read afterwards.
 */
package com.dormelin.Models;

public class ModelCategory {
    private String name, icon;

    public ModelCategory(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
