package com.sellara.valmevo.model;

import java.util.ArrayList;

/**
 * One row of a report landing page (CommonAdapter). type picks the row layout; the other fields
 * are what that layout shows: a text row (title), a titled paragraph on a colour (title, desc,
 * color as bare hex digits), an image URL on a colour (title, color), a list of sample rows (list)
 * or the price card (title price, desc strike price, color people count, the headline, price
 * description, saving and card colour).
 */
public class CommonLayoutType {
    public int type;
    public String title;
    public String desc;
    public String color;
    public ArrayList<CommonLayoutType> list;
    public int img;
    public String toolBarTitle;
    public String priceDesc;
    public String priceTitle;
    public String savePrice;
    public String cardColor;

    public CommonLayoutType(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public CommonLayoutType(int type, String title, String color) {
        this(type, title);
        this.color = color;
    }

    public CommonLayoutType(int type, String title, String desc, String color) {
        this(type, title, color);
        this.desc = desc;
    }

    public CommonLayoutType(int type, ArrayList<CommonLayoutType> list) {
        this.type = type;
        this.list = list;
    }

    public CommonLayoutType(int type, String price, String strikePrice, String peopleCount, String toolBarTitle,
                            String priceDesc, String landHeadline, String savePrice) {
        this(type, price, strikePrice, peopleCount);
        this.toolBarTitle = toolBarTitle;
        this.priceDesc = priceDesc;
        this.priceTitle = landHeadline;
        this.savePrice = savePrice;
    }

    public CommonLayoutType(int type, String price, String strikePrice, String peopleCount, String toolBarTitle,
                            String priceDesc, String landHeadline, String savePrice, String cardColor) {
        this(type, price, strikePrice, peopleCount, toolBarTitle, priceDesc, landHeadline, savePrice);
        this.cardColor = cardColor;
    }
}
