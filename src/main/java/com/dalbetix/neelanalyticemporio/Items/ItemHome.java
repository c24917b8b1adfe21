/*
 * Holds one home tile: the label it shows and the drawable resource id of its image.
 */
package com.dalbetix.neelanalyticemporio.Items;

public class ItemHome {

    private final String name;
    private final int image;

    public ItemHome(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
