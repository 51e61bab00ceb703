/*
 * Holds one plant's id, image file name, title and description, set once in the constructor with
 * no setters; being Serializable lets a Plant travel in an Intent as an extra.
 */
package com.tellenex.plants;

import java.io.Serializable;

class Plant implements Serializable {
    private int plantId;
    private String plantImage,plantTitle,plantDescription;

    Plant(int plantId, String plantImage, String plantTitle, String plantDescription) {
        this.plantId = plantId;
        this.plantImage = plantImage;
        this.plantTitle = plantTitle;
        this.plantDescription = plantDescription;
    }

    int getPlantId() {
        return plantId;
    }

    String getPlantImage() {
        return plantImage;
    }

    String getPlantTitle() {
        return plantTitle;
    }

    String getPlantDescription() {
        return plantDescription;
    }

    @Override
    public String toString() {
        // Text built from a Plant shows its title.
        return plantTitle;
    }
}
