/*
 * A plain model of one menu entry: a title, a description and six int values. Its DiffUtil
 * callback lets list adapters compute minimal updates. Entries with the same id count as the same
 * item, and equals, which compares every field, decides whether that item's content changed.
 * hashCode and toString cover the same fields as equals.
 */
package com.sellara.valmevo.model.menuList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class MenuList {

    private String title;
    private String desc;
    private int img;
    private int id;
    private int titleBackground;
    private int itemLayoutBackground1;
    private int itemLayoutBackground2;
    private int premiumProfile;

    /**
     * DiffUtil first calls areItemsTheSame. Only for pairs it accepts does it call
     * areContentsTheSame to decide whether to rebind the row.
     */
    public static DiffUtil.ItemCallback<MenuList> itemCallback = new DiffUtil.ItemCallback<MenuList>() {
        @Override
        public boolean areItemsTheSame(@NonNull MenuList oldItem, @NonNull MenuList newItem) {
            // Matching on id alone means two entries with id 3 but different titles count as one
            // item whose contents changed. They are not treated as a removal plus an insertion.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull MenuList oldItem, @NonNull MenuList newItem) {
            // Any single differing field, even premiumProfile, marks the item as changed.
            return oldItem.equals(newItem);
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitleBackground() {
        return titleBackground;
    }

    public void setTitleBackground(int titleBackground) {
        this.titleBackground = titleBackground;
    }

    public int getItemLayoutBackground1() {
        return itemLayoutBackground1;
    }

    public void setItemLayoutBackground1(int itemLayoutBackground1) {
        this.itemLayoutBackground1 = itemLayoutBackground1;
    }

    public int getItemLayoutBackground2() {
        return itemLayoutBackground2;
    }

    public void setItemLayoutBackground2(int itemLayoutBackground2) {
        this.itemLayoutBackground2 = itemLayoutBackground2;
    }

    public int getPremiumProfile() {
        return premiumProfile;
    }

    public void setPremiumProfile(int premiumProfile) {
        this.premiumProfile = premiumProfile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check uses getClass rather than instanceof, an instance of a subclass never
        // equals a plain MenuList.
        if (o == null || getClass() != o.getClass()) return false;
        MenuList menuList = (MenuList) o;
        // Compares all eight fields. title and desc are compared with Objects.equals, so either
        // object's values may be null.
        return img == menuList.img &&
                id == menuList.id &&
                titleBackground == menuList.titleBackground &&
                itemLayoutBackground1 == menuList.itemLayoutBackground1 &&
                itemLayoutBackground2 == menuList.itemLayoutBackground2 &&
                premiumProfile == menuList.premiumProfile &&
                Objects.equals(title, menuList.title) &&
                Objects.equals(desc, menuList.desc);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects hash equally. Objects.hash
        // accepts a null title or desc.
        return Objects.hash(title, desc, img, id, titleBackground, itemLayoutBackground1, itemLayoutBackground2, premiumProfile);
    }

    @Override
    public String toString() {
        // A null title or desc prints as the text null inside the quotes.
        return "MenuList{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", img=" + img +
                ", id=" + id +
                ", titleBackground=" + titleBackground +
                ", itemLayoutBackground1=" + itemLayoutBackground1 +
                ", itemLayoutBackground2=" + itemLayoutBackground2 +
                ", premiumProfile=" + premiumProfile +
                '}';
    }
}
