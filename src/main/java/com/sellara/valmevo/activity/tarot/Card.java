/*
 * Holds one card of the yes/no deck as four mutable strings (image, name, value and description);
 * each setter stores its argument as given, null included.
 */
package com.sellara.valmevo.activity.tarot;

/**
 * One card of the yes/no deck.
 */
public class Card {
    private String img;
    private String name;
    private String value;
    private String description;

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
