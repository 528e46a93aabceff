/*
 * Pairs a drawable resource id with a display name.
 */
package com.quanotra.newyear.model;

public class StyleItem {

    public int imageResId;
    public String name;

    public StyleItem(int image, String name) {
        this.imageResId = image;
        this.name = name;
    }
}
