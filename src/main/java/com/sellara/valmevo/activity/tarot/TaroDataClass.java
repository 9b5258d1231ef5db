/*
 * Holds one tarot image reference as a string.
 */
package com.sellara.valmevo.activity.tarot;

public class TaroDataClass {
    private String imageTaro;


    public TaroDataClass(String imageTaro) {
        this.imageTaro = imageTaro;
    }

    public String getImageTaro() {
        return imageTaro;
    }

    /**
     * Stores the int as its decimal text, so 7 becomes "7".
     */
    public void setImageTaro(int imageTaro) {
        this.imageTaro = String.valueOf(imageTaro);
    }
}
