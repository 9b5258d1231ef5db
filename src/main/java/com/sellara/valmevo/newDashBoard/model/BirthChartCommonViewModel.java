/*
 * Holds the display values for many kinds of dashboard card in one mutable object: a table, paired
 * sign cards, payment cards, icon, info and feedback cards, paragraphs, headings, images and chart
 * arrays. Each group has plain getters and setters, and most groups also have one bulk method that
 * fills the whole group and returns this same instance, so building a card can be written as one
 * chained call. Groups share the instance but mostly use separate fields, so filling one group
 * leaves the others as they were. Every field starts as null, or 0 for the int rating, except the
 * table fields, which start as empty lists or empty strings.
 */
package com.sellara.valmevo.newDashBoard.model;

import java.util.ArrayList;
import java.util.List;

public class BirthChartCommonViewModel {
    /**
     * Starts as an empty ArrayList, so getTableRows returns a list rather than null even if no
     * table data is ever set. Each inner list is one row of cell strings.
     */
    private List<List<String>> tableRows = new ArrayList<>();
    /**
     * Also starts empty rather than null. Unlike tableRows, setTableData replaces this reference
     * outright instead of refilling the list.
     */
    private List<String> colors = new ArrayList<>();
    /**
     * The four table text fields start as empty strings, not null, so their getters give text that
     * can be shown before setTableData runs.
     */
    private String tableHead = "";
    private String tableHeadColor = "";
    private String tableParagraphDescription = "";
    private String tableParagraphTextColor = "";

    public String getTableHead() {
        return tableHead;
    }

    public void setTableHead(String tableHead) {
        this.tableHead = tableHead;
    }

    public String getTableHeadColor() {
        return tableHeadColor;
    }

    public void setTableHeadColor(String tableHeadColor) {
        this.tableHeadColor = tableHeadColor;
    }

    public String getTableParagraphDescription() {
        return tableParagraphDescription;
    }

    public void setTableParagraphDescription(String tableParagraphDescription) {
        this.tableParagraphDescription = tableParagraphDescription;
    }

    public String getTableParagraphTextColor() {
        return tableParagraphTextColor;
    }

    public void setTableParagraphTextColor(String tableParagraphTextColor) {
        this.tableParagraphTextColor = tableParagraphTextColor;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes rows through it
     * changes this object's table.
     */
    public List<List<String>> getTableRows() {
        return tableRows;
    }

    /**
     * Stores the given reference. A later setTableData call clears and refills whatever list is
     * held here, so the list a caller passed in becomes shared and is changed by that call.
     */
    public void setTableRows(List<List<String>> tableRows) {
        this.tableRows = tableRows;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    // Setter method
    public BirthChartCommonViewModel setTableData(List<List<String>> tableRows, String tableHead,
                                                  String tableHeadColor, String tableParagraphDescription,
                                                  String tableParagraphTextColor, List<String> colors) {
        // Clearing before addAll makes the new rows replace the old ones rather than append to
        // them. For example, a table holding 3 rows given 2 new rows ends with exactly those 2. If
        // tableRows is null, addAll throws NullPointerException after the clear, so the table is
        // left empty and the head, color and description fields keep their old values.
        this.tableRows.clear();  // Clear any existing data
        // addAll copies the row references into the held list, so the outer list is this object's
        // own, but each inner row list is still the caller's object.
        this.tableRows.addAll(tableRows);  // Add all the new rows
        this.tableHead = tableHead;
        this.tableHeadColor = tableHeadColor;
        this.tableParagraphDescription = tableParagraphDescription;
        this.tableParagraphTextColor = tableParagraphTextColor;
        // Unlike the rows, the colors list is stored by reference, so later changes the caller
        // makes to that list show up through getColors.
        this.colors = colors;
        return this;  // Allow method chaining
    }

    // Getter for Primary Name
    public String getPrimaryName() {
        // Reads primaryName, which is declared further down. Java lets a method refer to a field
        // declared after it. The value is null until setPrimaryName or setSynastryBig3 writes it.
        return primaryName;
    }

    // Setter for Primary Name
    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    // Getter for Secondary Name
    public String getSecondaryName() {
        return secondaryName;
    }

    // Setter for Secondary Name
    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }


    /**
     * These six sign fields and the fields below them have package access with no modifier, so
     * classes in the same package can read or write them directly without going through the
     * getters and setters.
     */
    String primary_sun_sign,primary_moon_sign,primary_rising_sign,
    secondary_sun_sign,secondary_moon_sign,secondary_rising_sign;
    /**
     * Percentages are kept as strings exactly as given. Nothing here parses or range-checks them,
     * so a value such as "85%" or "85" is passed through unchanged.
     */
    String percentage1,percentage2,percentage3;
    /**
     * These three color fields start with a capital letter. Their setters assign them without
     * this, which works because each parameter name starts lowercase and so does not hide the
     * field.
     */
    String  Percentage1Color,Percentage2Color,Percentage3Color;
    String primaryName, secondaryName;

    public String getPrimary_sun_sign() {
        return primary_sun_sign;
    }

    public void setPrimary_sun_sign(String primary_sun_sign) {
        this.primary_sun_sign = primary_sun_sign;
    }

    public String getPrimary_moon_sign() {
        return primary_moon_sign;
    }

    public void setPrimary_moon_sign(String primary_moon_sign) {
        this.primary_moon_sign = primary_moon_sign;
    }

    public String getPrimary_rising_sign() {
        return primary_rising_sign;
    }

    public void setPrimary_rising_sign(String primary_rising_sign) {
        this.primary_rising_sign = primary_rising_sign;
    }

    public String getSecondary_sun_sign() {
        return secondary_sun_sign;
    }

    public void setSecondary_sun_sign(String secondary_sun_sign) {
        this.secondary_sun_sign = secondary_sun_sign;
    }

    public String getSecondary_moon_sign() {
        return secondary_moon_sign;
    }

    public void setSecondary_moon_sign(String secondary_moon_sign) {
        this.secondary_moon_sign = secondary_moon_sign;
    }

    public String getSecondary_rising_sign() {
        return secondary_rising_sign;
    }

    public void setSecondary_rising_sign(String secondary_rising_sign) {
        this.secondary_rising_sign = secondary_rising_sign;
    }

    public String getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(String percentage1) {
        this.percentage1 = percentage1;
    }

    public String getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(String percentage2) {
        this.percentage2 = percentage2;
    }

    public String getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(String percentage3) {
        this.percentage3 = percentage3;
    }

    /**
     * Returns the capitalized field Percentage1Color, which both setPercentage1Color and
     * setSynastryBig3 write.
     */
    public String getPercentage1Color() {
        return Percentage1Color;
    }

    public void setPercentage1Color(String percentage1Color) {
        // Assigns without this because the lowercase parameter and the capitalized field are
        // different names.
        Percentage1Color = percentage1Color;
    }

    public String getPercentage2Color() {
        return Percentage2Color;
    }

    public void setPercentage2Color(String percentage2Color) {
        Percentage2Color = percentage2Color;
    }

    public String getPercentage3Color() {
        return Percentage3Color;
    }

    public void setPercentage3Color(String percentage3Color) {
        Percentage3Color = percentage3Color;
    }

    // Setter method
    public BirthChartCommonViewModel setSynastryBig3(
            String primarySunSign, String primaryMoonSign, String primaryRisingSign,
            String secondarySunSign, String secondaryMoonSign, String secondaryRisingSign,
            String percentage1, String percentage2, String percentage3,
            String percentage1Color, String percentage2Color, String percentage3Color,
            String primaryName, String secondaryName
    ) {
        // setSynastryBig3 writes all fourteen synastry fields in one call. Any argument passed as
        // null replaces the earlier value with null, since there is no check before assigning.
        this.primary_sun_sign = primarySunSign;
        this.primary_moon_sign = primaryMoonSign;
        this.primary_rising_sign = primaryRisingSign;
        this.secondary_sun_sign = secondarySunSign;
        this.secondary_moon_sign = secondaryMoonSign;
        this.secondary_rising_sign = secondaryRisingSign;
        // The three percentages and their three colors pair up by number: percentage1 with
        // percentage1Color, and so on. A caller must keep the two triples in the same order.
        this.percentage1 = percentage1;
        this.percentage2 = percentage2;
        this.percentage3 = percentage3;
        this.Percentage1Color = percentage1Color;
        this.Percentage2Color = percentage2Color;
        this.Percentage3Color = percentage3Color;
        // The two names can also be changed on their own through setPrimaryName and
        // setSecondaryName after this call.
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        // Returning this lets the call be chained with other bulk setters on the same instance.
        return this;
    }


    /// payment setter getter

    List<String> paymentMonthlyPoint;
    /**
     * The payment fields have getters but no single-field setters. setPayment is the only public
     * method here that writes them, so their getters return null until it has been called.
     */
    List<String> paymentYearlyPoint;
    String payment_type_monthly;
    String payment_type_yearly;
    String payment_amount_monthly;
    String payment_amount_yearly;
    String payment_amount_yearly_inr;
    String payment_amount_monthly_inr;
    String payment_description_monthly;
    String payment_description_yearly;
    String payment_card_color;

    // Setter method
    public BirthChartCommonViewModel setPayment(
            String payment_type_monthly, String payment_amount_monthly, String payment_description_monthly,
            String payment_type_yearly, String payment_amount_yearly,
            String payment_amount_yearly_inr, String payment_amount_monthly_inr, String payment_description_yearly,
            String payment_card_color, List<String> paymentMonthlyPoint, List<String> paymentYearlyPoint
    ) {
        // The parameter order differs from the field order. After the monthly type, amount and
        // description come the yearly type and amount, then the yearly inr amount, then the
        // monthly inr amount, then the yearly description. So the seventh argument lands in
        // payment_amount_monthly_inr, and swapping two string arguments compiles without error.
        this.payment_type_monthly = payment_type_monthly;
        this.payment_amount_monthly = payment_amount_monthly;
        this.payment_description_monthly = payment_description_monthly;
        this.payment_type_yearly = payment_type_yearly;
        this.payment_amount_yearly = payment_amount_yearly;
        this.payment_amount_yearly_inr = payment_amount_yearly_inr;
        this.payment_amount_monthly_inr = payment_amount_monthly_inr;
        this.payment_description_yearly = payment_description_yearly;
        this.payment_card_color = payment_card_color;
        // Both point lists are stored by reference, so getPaymentMonthlyPoint and
        // getPaymentYearlyPoint return the caller's own list objects.
        this.paymentMonthlyPoint = paymentMonthlyPoint;
        this.paymentYearlyPoint = paymentYearlyPoint;

        return this;
    }

    // Getter for Monthly Points
    public List<String> getPaymentMonthlyPoint() {
        // Returns null if setPayment has not run, so a caller that iterates the result must check
        // for null first.
        return paymentMonthlyPoint;
    }

    // Getter for Yearly Points
    public List<String> getPaymentYearlyPoint() {
        return paymentYearlyPoint;
    }
    // Getter methods
    public String getPayment_type_monthly() {
        return payment_type_monthly;
    }

    public String getPayment_type_yearly() {
        return payment_type_yearly;
    }

    public String getPayment_amount_monthly() {
        return payment_amount_monthly;
    }

    public String getPayment_amount_yearly() {
        return payment_amount_yearly;
    }
    public String getPayment_amount_yearly_inr() {
        return payment_amount_yearly_inr;
    }

    public String getPayment_amount_monthly_inr() {
        return payment_amount_monthly_inr;
    }


    public String getPayment_description_monthly() {
        return payment_description_monthly;
    }

    public String getPayment_description_yearly() {
        return payment_description_yearly;
    }

    public String getPayment_card_color() {
        return payment_card_color;
    }


    // Big3Cards
    String big3img1, big3img2, big3img3;
    /**
     * The Big3 fields come in triples numbered 1 to 3, one per card slot. setBig3Data fills all of
     * them at once, and the single setters here change one slot at a time.
     */
    String big3signName1, big3signName2, big3signName3;
    String big3Icon1, big3Icon2, big3Icon3;
    String big3bgColor1, big3bgColor2, big3bgColor3;


    // Optional Getters and Setters
    public String getBig3img1() {
        return big3img1;
    }

    public void setBig3img1(String big3img1) {
        this.big3img1 = big3img1;
    }

    public String getBig3img2() {
        return big3img2;
    }

    public void setBig3img2(String big3img2) {
        this.big3img2 = big3img2;
    }

    public String getBig3img3() {
        return big3img3;
    }

    public void setBig3img3(String big3img3) {
        this.big3img3 = big3img3;
    }

    public String getBig3signName1() {
        return big3signName1;
    }

    public void setBig3signName1(String big3signName1) {
        this.big3signName1 = big3signName1;
    }

    public String getBig3signName2() {
        return big3signName2;
    }

    public void setBig3signName2(String big3signName2) {
        this.big3signName2 = big3signName2;
    }

    public String getBig3signName3() {
        return big3signName3;
    }

    public void setBig3signName3(String big3signName3) {
        this.big3signName3 = big3signName3;
    }

    public String getBig3Icon1() {
        return big3Icon1;
    }

    public void setBig3Icon1(String big3Icon1) {
        this.big3Icon1 = big3Icon1;
    }

    public String getBig3Icon2() {
        return big3Icon2;
    }

    public void setBig3Icon2(String big3Icon2) {
        this.big3Icon2 = big3Icon2;
    }

    public String getBig3Icon3() {
        return big3Icon3;
    }

    public void setBig3Icon3(String big3Icon3) {
        this.big3Icon3 = big3Icon3;
    }

    public String getBig3bgColor1() {
        return big3bgColor1;
    }

    public void setBig3bgColor1(String big3bgColor1) {
        this.big3bgColor1 = big3bgColor1;
    }

    public String getBig3bgColor2() {
        return big3bgColor2;
    }

    public void setBig3bgColor2(String big3bgColor2) {
        this.big3bgColor2 = big3bgColor2;
    }

    public String getBig3bgColor3() {
        return big3bgColor3;
    }

    public void setBig3bgColor3(String big3bgColor3) {
        this.big3bgColor3 = big3bgColor3;
    }

    /**
     * cardText, cardImg, cardBgColor and cardTextColor are filled together by setImgText.
     * cardBgColor is also written by setCardBgDescAndColor, so calling either method changes what
     * getCardBgColor returns for the other.
     */
    String cardText;
    String cardImg;
    String cardBgColor;
    /**
     * This is separate from boarderCardTextColor and expandedTextColor, so each card group keeps
     * its own text color.
     */
    String cardTextColor;

    //transparent card, no image
    String cardDesc;

    public String getCardText() {
        return cardText;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    /**
     * cardDesc is written by both setCardDesc and setTransparentCardDes, so the later of the two
     * calls wins.
     */
    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    /**
     * These image and line getters return fields declared just below. Their values come from the
     * single-purpose set...Data methods further down.
     */
    public String getCardOnlyImg() {
        return CardOnlyImg;
    }

    public String getCardOnlyImgTransparent() {
        return CardOnlyImgTransparent;
    }

    public String getCardOnlyViewImg() {
        return CardOnlyViewImg;
    }

    public String getCardCurveImg() {
        return CardCurveImg;
    }

    public String getLineColour() {
        return LineColour;
    }

    /**
     * Writes the same field as setOnlyImgData. The only difference is that this one returns
     * nothing, while setOnlyImgData returns this for chaining.
     */
    public void setCardOnlyImg(String cardOnlyImg) {
        CardOnlyImg = cardOnlyImg;
    }

    /**
     * The result card texts and colors are written together by setResultData, or one at a time by
     * their own setters. resultCardTextColor is declared further down with the rest of that group.
     */
    String resultText;
    String resultCardBGColor;
    String resultCardBGBoarderColor;
    String CardOnlyImg;
    String CardOnlyImgTransparent;
    String CardOnlyViewImg;
    String CardCurveImg;
    String LineColour;

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getResultCardBGColor() {
        return resultCardBGColor;
    }

    public void setResultCardBGColor(String resultCardBGColor) {
        this.resultCardBGColor = resultCardBGColor;
    }

    public String getResultCardBGBoarderColor() {
        return resultCardBGBoarderColor;
    }

    public void setResultCardBGBoarderColor(String resultCardBGBoarderColor) {
        this.resultCardBGBoarderColor = resultCardBGBoarderColor;
    }

    /**
     * Stored by reference. setIconCardData and setIconDetailArray both replace it, and nothing
     * checks the array's length or contents.
     */
    String[] iconDetailArray;

    public String[] getIconDetailArray() {
        return iconDetailArray;
    }

    public void setIconDetailArray(String[] iconDetailArray) {
        this.iconDetailArray = iconDetailArray;
    }

    //Icon Card View
    String iconCardHeadText;
    String iconCardDesc;
    /**
     * The URL, sub-description and sub-description color are set only through their own setters.
     * setIconCardData leaves these three unchanged.
     */
    String iconCardUrl;
    String iconCardSubDesc;
    String iconCardBgColor;
    String iconCardHeadTextColor;
    String iconCardDescTextColor;
    String iconCardSubDescTextColor;

    // Setter method
    public BirthChartCommonViewModel setIconCardData(
            String iconCardHeadText,
            String iconCardDesc,
            String iconCardDescTextColor,
            String iconCardBgColor,
            String iconCardHeadTextColor,
            String[] iconDetailArray
    ) {
        // The parameter order is head text, description, description color, background color, then
        // head color. This does not match the field order, so the third and fifth strings are easy
        // to swap by mistake.
        this.iconCardHeadText = iconCardHeadText;
        this.iconCardDesc = iconCardDesc;
        this.iconCardDescTextColor = iconCardDescTextColor;
        this.iconCardBgColor = iconCardBgColor;
        this.iconCardHeadTextColor = iconCardHeadTextColor;
        // Assigns the array reference directly. It is the same field that setIconDetailArray
        // writes.
        this.iconDetailArray = iconDetailArray;
        return this;
    }

    /**
     * Unlike most groups, these feedback fields are private, so code in the same package must use
     * the accessors. section and page are also read by getSection and getPage near the end of the
     * class.
     */
    private String feedbackCardColor;
    private String feedbackCardTitle;
    private String feedbackCardTextColor;
    private List<String> feedbackCardIcons;
    private String section;
    private String page;
    private String profileImageRes;
    private String username;
    /**
     * As an int, rating defaults to 0 rather than null, so an unset rating cannot be told apart
     * from a rating of 0 by reading it.
     */
    private int rating;
    private String description;

    public String getFeedbackCardColor() {
        return feedbackCardColor;
    }

    public void setFeedbackCardColor(String feedbackCardColor) {
        this.feedbackCardColor = feedbackCardColor;
    }

    public String getFeedbackCardTitle() {
        return feedbackCardTitle;
    }

    public void setFeedbackCardTitle(String feedbackCardTitle) {
        this.feedbackCardTitle = feedbackCardTitle;
    }

    public String getFeedbackCardTextColor() {
        return feedbackCardTextColor;
    }

    public void setFeedbackCardTextColor(String feedbackCardTextColor) {
        this.feedbackCardTextColor = feedbackCardTextColor;
    }

    /**
     * Returns the stored list reference, or null if neither setFeedbackCardIcons nor
     * setFeedbackCardData has been called.
     */
    public List<String> getFeedbackCardIcons() {
        return feedbackCardIcons;
    }

    public void setFeedbackCardIcons(List<String> feedbackCardIcons) {
        this.feedbackCardIcons = feedbackCardIcons;
    }

    // Getter methods
    public String getIconCardHeadText() {
        return iconCardHeadText;
    }

    public void setIconCardHeadText(String iconCardHeadText) {
        this.iconCardHeadText = iconCardHeadText;
    }

    public String getIconCardDesc() {
        return iconCardDesc;
    }

    public void setIconCardDesc(String iconCardDesc) {
        this.iconCardDesc = iconCardDesc;
    }

    public String getIconCardUrl() {
        return iconCardUrl;
    }

    public void setIconCardUrl(String iconCardUrl) {
        this.iconCardUrl = iconCardUrl;
    }

    public String getIconCardSubDesc() {
        return iconCardSubDesc;
    }

    public void setIconCardSubDesc(String iconCardSubDesc) {
        this.iconCardSubDesc = iconCardSubDesc;
    }

    public String getIconCardBgColor() {
        return iconCardBgColor;
    }

    public void setIconCardBgColor(String iconCardBgColor) {
        this.iconCardBgColor = iconCardBgColor;
    }

    public String getIconCardHeadTextColor() {
        return iconCardHeadTextColor;
    }

    public void setIconCardHeadTextColor(String iconCardHeadTextColor) {
        this.iconCardHeadTextColor = iconCardHeadTextColor;
    }

    public String getIconCardDescTextColor() {
        return iconCardDescTextColor;
    }

    public void setIconCardDescTextColor(String iconCardDescTextColor) {
        this.iconCardDescTextColor = iconCardDescTextColor;
    }

    public String getIconCardSubDescTextColor() {
        return iconCardSubDescTextColor;
    }

    public void setIconCardSubDescTextColor(String iconCardSubDescTextColor) {
        this.iconCardSubDescTextColor = iconCardSubDescTextColor;
    }

    // Setter method
    public BirthChartCommonViewModel setFeedbackCardData(
            String feedbackCardTitle,
            String feedbackCardTextColor,
            String feedbackCardColor,
            List<String> feedbackCardIcons,
            String section,
            String page
    ) {
        // Besides the card texts and icons, this also sets section and page. Those fields have
        // standalone setters too, so a later setSection or setPage call overrides what was set
        // here.
        this.feedbackCardTitle = feedbackCardTitle;
        this.feedbackCardTextColor = feedbackCardTextColor;
        this.feedbackCardColor = feedbackCardColor;
        // The icon list is stored by reference, so the caller's list object is what
        // getFeedbackCardIcons returns.
        this.feedbackCardIcons = feedbackCardIcons;
        this.section = section;
        this.page = page;
        return this;
    }


    //custom Feedback Card View
    String cardBgDesc; // Short Description
    /**
     * cardColorText is a different field from cardTextColor, which setImgText fills. The two
     * getters read separate values.
     */
    String cardColorText; //Text Color
    public String getCardBgDesc() {
        return cardBgDesc;
    }

    public void setCardBgDesc(String cardBgDesc) {
        this.cardBgDesc = cardBgDesc;
    }

    /**
     * cardBgColor is declared with the image-text card fields above. This getter serves both that
     * card and the short-description card.
     */
    public String getCardBgColor() {
        return cardBgColor;
    }

    public void setCardBgColor(String cardBgColor) {
        this.cardBgColor = cardBgColor;
    }

    public String getCardColorText() {
        return cardColorText;
    }

    public void setCardColorText(String cardColorText) {
        this.cardColorText = cardColorText;
    }

    // Setter method
    public BirthChartCommonViewModel setCardBgDescAndColor(String cardBgDesc, String cardBgColor, String cardColorText) {
        // Overwrites cardBgColor, the same field setImgText writes, so the background color set by
        // one card group is replaced by the other.
        this.cardBgDesc = cardBgDesc;
        this.cardBgColor = cardBgColor;
        this.cardColorText = cardColorText;
        return this ;
    }


    //board with Table
    String boarderCardHead; // CardTitle with button
    /**
     * These border-card fields keep their own misspelled boarder prefix. They are separate from
     * the plain card fields, so setBorderCardData leaves cardTextColor and cardBgColor untouched.
     */
    String boarderCardColor; //Box bg color
    String boarderCardDesc; //Description with new line
    String boarderCardBorderColor; // Boarder Color
    String boarderCardTextColor; //Text Color

    public String getBoarderCardHead() {
        return boarderCardHead;
    }

    /**
     * The parameter name cardHead differs from the field name, so the assignment uses this only
     * for clarity. The other border-card setters follow the same pattern.
     */
    public void setBoarderCardHead(String cardHead) {
        this.boarderCardHead = cardHead;
    }

    public String getBoarderCardColor() {
        return boarderCardColor;
    }

    public void setBoarderCardColor(String cardColor) {
        this.boarderCardColor = cardColor;
    }

    public String getBoarderCardDesc() {
        return boarderCardDesc;
    }

    public void setBoarderCardDesc(String cardDesc) {
        this.boarderCardDesc = cardDesc;
    }

    public String getBoarderCardBorderColor() {
        return boarderCardBorderColor;
    }

    public void setBoarderCardBorderColor(String cardBorderColor) {
        this.boarderCardBorderColor = cardBorderColor;
    }

    public String getBoarderCardTextColor() {
        return boarderCardTextColor;
    }

    public void setBoarderCardTextColor(String cardTextColor) {
        this.boarderCardTextColor = cardTextColor;
    }

    // Setter method
    public BirthChartCommonViewModel setBorderCardData(String cardHead, String cardColor, String cardDesc, String cardBorderColor, String cardTextColor) {
        // The five arguments map in order to head, background color, description, border color and
        // text color.
        this.boarderCardHead = cardHead;
        this.boarderCardColor = cardColor;
        this.boarderCardDesc = cardDesc;
        this.boarderCardBorderColor = cardBorderColor;
        this.boarderCardTextColor = cardTextColor;
        return this ;
    }


    //extended card View
    String expandedHead,expandedImg,expandedDesc,expandedExtendedDesc,expandedSmallIcon,expandedTextColor,expandedArrowTintColor;

    /**
     * Each expanded-card getter returns null until setExtendedData or its matching single setter
     * has run.
     */
    public String getExpandedHead() {
        return expandedHead;
    }

    public void setExpandedHead(String expandedHead) {
        this.expandedHead = expandedHead;
    }

    public String getExpandedImg() {
        return expandedImg;
    }

    public void setExpandedImg(String expandedImg) {
        this.expandedImg = expandedImg;
    }

    public String getExpandedDesc() {
        return expandedDesc;
    }

    public void setExpandedDesc(String expandedDesc) {
        this.expandedDesc = expandedDesc;
    }

    public String getExpandedSmallIcon() {
        return expandedSmallIcon;
    }

    public void setExpandedSmallIcon(String expandedSmallIcon) {
        this.expandedSmallIcon = expandedSmallIcon;
    }

    public String getExpandedTextColor() {
        return expandedTextColor;
    }

    public void setExpandedTextColor(String expandedTextColor) {
        this.expandedTextColor = expandedTextColor;
    }

    public String getExpandedArrowTintColor() {
        return expandedArrowTintColor;
    }

    public void setExpandedArrowTintColor(String expandedArrowTintColor) {
        this.expandedArrowTintColor = expandedArrowTintColor;
    }

    // Setter method
    public BirthChartCommonViewModel setExtendedData(String cardHead, String cardImg, String cardDesc, String cardSmallIcon,String cardTextColor, String cardExpandedArrowTintColor) {
        // The card-prefixed parameters are stored in the expanded fields, so this touches none of
        // the cardImg, cardTextColor or cardDesc fields with similar names.
        this.expandedHead = cardHead;
        this.expandedImg = cardImg;
        this.expandedDesc = cardDesc;
        this.expandedSmallIcon = cardSmallIcon;
        this.expandedTextColor = cardTextColor;
        this.expandedArrowTintColor = cardExpandedArrowTintColor;
        return this ;
    }


    //Paragraph
    String textview;
    /**
     * The paragraph text color is kept in paraTextColor but exposed as getTextColor and
     * setTextColor, so the getter name does not match the field name.
     */
    String paraTextColor;

    public String getTextview() {
        return textview;
    }

    /**
     * Returns paraTextColor, which setTextColor, setTextview and setTextData all write.
     */
    public String getTextColor() {
        return paraTextColor;
    }

    public void setTextColor(String paraTextColor) {
        this.paraTextColor = paraTextColor;
    }

    /**
     * Takes both text and color in one call and sets the same two fields as setTextData, but
     * returns nothing, so it cannot be chained.
     */
    public void setTextview(String textview, String paraTextColor) {
        this.textview = textview;
        this.paraTextColor = paraTextColor;
    }


    /**
     * The chainable form of setTextview: it sets the same two fields and returns this same
     * instance.
     */
    public BirthChartCommonViewModel setTextData(String textview, String paraTextColor) {
        this.textview = textview;
        this.paraTextColor = paraTextColor;
        return this;
    }

    //Bold Paragraph
    String head;
    /**
     * head, headColor and icon belong to the bold paragraph. headBig and headBigColor belong to
     * the larger heading and are filled separately by setHeadBigBoldData.
     */
    String headColor;
    String icon;
    String headBig;
    String headBigColor;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHeadColor() {
        return headColor;
    }

    /**
     * icon has no single setter, so only setBoldTextData can change it through the public API.
     */
    public String getIcon() {
        return icon;
    }

    public void setHeadColor(String headColor) {
        this.headColor = headColor;
    }

    // Setter method for boldText and its color
    public BirthChartCommonViewModel setBoldTextData(String head,  String headColor,String icon) {
        // Sets all three bold-text fields together. Passing null for icon clears any icon set
        // earlier.
        this.head = head;
        this.headColor = headColor;
        this.icon = icon;
        return this;
    }

    // Setter method for big heading text and its color
    public BirthChartCommonViewModel setHeadBigBoldData(
            String heading,
            String headBigColor
    ) {
        // The parameter named heading is stored in headBig. The bold head field is left unchanged.
        this.headBig = heading;
        this.headBigColor = headBigColor;
        return this;
    }

    /**
     * The big-heading getters read through this. They return null until setHeadBigBoldData has
     * run, since headBig and headBigColor have no other setters.
     */
    public String getHeadBig(){
        return this.headBig;
    }
    public String getHeadBigColor(){
        return this.headBigColor;
    }



    // Getter and setter for cardTextColor
    public String getCardTextColor() {
        // Returns the image-text card's color, which setImgText or setCardTextColor wrote. It is a
        // different field from getTextColor and getCardColorText.
        return cardTextColor;
    }

    public void setCardTextColor(String cardTextColor) {
        this.cardTextColor = cardTextColor;
    }

    // Setter method
    public BirthChartCommonViewModel setImgText(String cardText, String cardImg, String cardBgColor, String cardTextColor) {
        // Writes four fields. cardBgColor is shared with setCardBgDescAndColor, so the last of the
        // two calls decides the background color both getters see.
        this.cardText = cardText;
        this.cardImg = cardImg;
        this.cardBgColor = cardBgColor;
        this.cardTextColor = cardTextColor;
        return this ;
    }
    //set Transparent Text card data
    public BirthChartCommonViewModel setTransparentCardDes(String cardDesc) {
        // Writes only cardDesc and returns this. The other card fields keep their earlier values.
        this.cardDesc = cardDesc;
        return this ;
    }
    //set Image as payload
    public BirthChartCommonViewModel setOnlyImgData(String cardOnlyImg) {
        // Each single-image method below writes one field and returns this. Setting one image kind
        // does not clear the others, so more than one image field can be non-null at once.
        this.CardOnlyImg = cardOnlyImg;
        return this ;
    }

    //set Image as payload transparent
    public BirthChartCommonViewModel setOnlyImgTransparentData(String cardOnlyImgTransparent) {
        // Only this method writes CardOnlyImgTransparent, which getCardOnlyImgTransparent reads
        // back.
        this.CardOnlyImgTransparent = cardOnlyImgTransparent;
        return this ;
    }

    //set view Image as payload
    public BirthChartCommonViewModel setOnlyViewImgData(String cardOnlyViewImg) {
        // CardOnlyViewImg has no other writer. getCardOnlyViewImg stays null until this method
        // runs.
        this.CardOnlyViewImg = cardOnlyViewImg;
        return this ;
    }
    //set curve Image as payload
    public BirthChartCommonViewModel setCurveImgData(String cardCurveImg) {
        // Only this method writes CardCurveImg, which getCardCurveImg reads back.
        this.CardCurveImg = cardCurveImg;
        return this ;
    }
    //set line colour
    public BirthChartCommonViewModel setLineData(String lineColour) {
        // The only writer of LineColour, which getLineColour reads.
        this.LineColour = lineColour;
        return this ;
    }
    /**
     * This belongs with the result card fields declared above and is also filled by setResultData.
     */
    String    resultCardTextColor;
    public String getResultCardTextColor() {
        return resultCardTextColor;
    }

    public void setResultCardTextColor(String resultCardTextColor) {
        this.resultCardTextColor = resultCardTextColor;
    }
    //set result card Data
    public BirthChartCommonViewModel setResultData(String resultText, String resultCardBGColor, String resultCardBGBoarderColor, String resultCardTextColor) {
        // Sets all four result-card fields. The text color is the fourth argument, after the two
        // background and border colors.
        this.resultText = resultText;
        this.resultCardBGColor = resultCardBGColor;
        this.resultCardBGBoarderColor = resultCardBGBoarderColor;
        this.resultCardTextColor = resultCardTextColor;
        return this ;
    }

    //Info card view //About
    String infoCardHead;
    /**
     * The info card fields are filled by setInfoCardData or one at a time by their setters. Each
     * getter returns null until one of them runs.
     */
    String infoCardBgColor;
    String infoCardDesc;

    String infoCardTextColor;

    String infoCardTintColor;

    /**
     * This holds the info card's button label and is separate from buttonText, which setButtonData
     * fills.
     */
    String infoBtnText;

    public String getInfoCardHead() {
        return infoCardHead;
    }

    public void setInfoCardHead(String infoCardHead) {
        this.infoCardHead = infoCardHead;
    }

    public String getInfoCardBgColor() {
        return infoCardBgColor;
    }

    public void setInfoCardBgColor(String infoCardBgColor) {
        this.infoCardBgColor = infoCardBgColor;
    }

    public String getInfoCardDesc() {
        return infoCardDesc;
    }

    public void setInfoCardDesc(String infoCardDesc) {
        this.infoCardDesc = infoCardDesc;
    }

    public String getInfoCardTextColor() {
        return infoCardTextColor;
    }

    public void setInfoCardTextColor(String infoCardTextColor) {
        this.infoCardTextColor = infoCardTextColor;
    }

    public String getInfoCardTintColor() {
        return infoCardTintColor;
    }

    public void setInfoCardTintColor(String infoCardTintColor) {
        this.infoCardTintColor = infoCardTintColor;
    }

    public String getInfoBtnText() {
        return infoBtnText;
    }

    public void setInfoBtnText(String infoBtnText) {
        this.infoBtnText = infoBtnText;
    }

    // Setter method
    public BirthChartCommonViewModel setInfoCardData(String aboutCardHead, String aboutCardBgColor, String aboutCardDesc, String aboutCardTextColor, String aboutCardTintColor,String infoCardDescBtnText) {
        // The about-prefixed parameters map in order to the info-prefixed fields. The last
        // parameter becomes infoBtnText.
        this.infoCardHead = aboutCardHead;
        this.infoCardBgColor = aboutCardBgColor;
        this.infoCardDesc = aboutCardDesc;
        this.infoCardTextColor = aboutCardTextColor;
        this.infoCardTintColor = aboutCardTintColor;
        this.infoBtnText = infoCardDescBtnText;

        return this ;
    }


    //Pie chart
    String[] pieChartPercentage;
    /**
     * The three pie arrays are held as separate references. Nothing here checks that their lengths
     * agree, so whatever reads them must handle arrays of different lengths or null.
     */
    String[] pieChartLabel;
    String[] pieChartColor;

    public String[] getPieChartPercentage() {
        return pieChartPercentage;
    }

    public void setPieChartPercentage(String[] pieChartPercentage) {
        this.pieChartPercentage = pieChartPercentage;
    }

    public String[] getPieChartLabel() {
        return pieChartLabel;
    }

    public void setPieChartLabel(String[] pieChartLabel) {
        this.pieChartLabel = pieChartLabel;
    }

    public String[] getPieChartColor() {
        return pieChartColor;
    }

    public void setPieChartColor(String[] pieChartColor) {
        this.pieChartColor = pieChartColor;
    }

    // Setter method
    public BirthChartCommonViewModel setPieChartArray(String[] pieChartPercentage, String[] pieChartLabel, String[] pieChartColor) {
        // Stores the caller's arrays themselves, so changing an element in an array afterwards
        // changes what the pie getters return.
        this.pieChartPercentage = pieChartPercentage;
        this.pieChartLabel = pieChartLabel;
        this.pieChartColor = pieChartColor;

        return this ;
    }

    //Line chart
    String[] lineChartPercentage;
    /**
     * The line chart uses the same three-array shape as the pie chart but keeps its own fields, so
     * the two charts never share data.
     */
    String[] lineChartLabel;
    String[] lineChartColor;

    public String[] getLineChartPercentage() {
        return lineChartPercentage;
    }

    public void setLineChartPercentage(String[] lineChartPercentage) {
        this.lineChartPercentage = lineChartPercentage;
    }

    public String[] getLineChartLabel() {
        return lineChartLabel;
    }

    public void setLineChartLabel(String[] lineChartLabel) {
        this.lineChartLabel = lineChartLabel;
    }

    public String[] getLineChartColor() {
        return lineChartColor;
    }

    public void setLineChartColor(String[] lineChartColor) {
        this.lineChartColor = lineChartColor;
    }

    // Setter method
    public BirthChartCommonViewModel setLineChartArray(String[] lineChartPercentage, String[] lineChartLabel, String[] lineChartColor) {
        // Assigns the three references as given. A null argument leaves that line chart array
        // null.
        this.lineChartPercentage = lineChartPercentage;
        this.lineChartLabel = lineChartLabel;
        this.lineChartColor = lineChartColor;
        return this ;
    }

    //Rader chart
    String[] raderChartPercentage1;
    /**
     * The radar chart holds two percentage arrays, one per data set, plus one shared label array
     * and one shared color array.
     */
    String[] raderChartPercentage2;
    String[] raderChartLabel;
    String[] raderChartColor;

    public String[] getRaderChartPercentage1() {
        return raderChartPercentage1;
    }

    public void setRaderChartPercentage1(String[] raderChartPercentage1) {
        this.raderChartPercentage1 = raderChartPercentage1;
    }

    public String[] getRaderChartPercentage2() {
        return raderChartPercentage2;
    }

    public void setRaderChartPercentage2(String[] raderChartPercentage2) {
        this.raderChartPercentage2 = raderChartPercentage2;
    }

    public String[] getRaderChartLabel() {
        return raderChartLabel;
    }

    public void setRaderChartLabel(String[] raderChartLabel) {
        this.raderChartLabel = raderChartLabel;
    }

    public String[] getRaderChartColor() {
        return raderChartColor;
    }

    public void setRaderChartColor(String[] raderChartColor) {
        this.raderChartColor = raderChartColor;
    }


    // Setter method
    public BirthChartCommonViewModel setRaderChartArray(String[] raderChartPercentage1, String[] raderChartPercentage2, String[] raderChartLabel, String[] raderChartColor) {
        // Stores all four references without copying or checking lengths. Any argument can be
        // null.
        this.raderChartPercentage1 = raderChartPercentage1;
        this.raderChartPercentage2 = raderChartPercentage2;
        this.raderChartLabel = raderChartLabel;
        this.raderChartColor = raderChartColor;
        return this ;
    }


    //BarGraph Chart
    String[] barGraphPercentage;
    /**
     * The bar graph keeps its own percentage, label and color arrays, separate from the other
     * charts.
     */
    String[] barGraphLabel;
    String[] barGraphColor;

    public String[] getBarGraphPercentage() {
        return barGraphPercentage;
    }

    public void setBarGraphPercentage(String[] barGraphPercentage) {
        this.barGraphPercentage = barGraphPercentage;
    }

    public String[] getBarGraphLabel() {
        return barGraphLabel;
    }

    public void setBarGraphLabel(String[] barGraphLabel) {
        this.barGraphLabel = barGraphLabel;
    }

    public String[] getBarGraphColor() {
        return barGraphColor;
    }

    public void setBarGraphColor(String[] barGraphColor) {
        this.barGraphColor = barGraphColor;
    }

    // Setter method
    public BirthChartCommonViewModel setBarGraphArray(String[] barGraphPercentage, String[] barGraphLabel, String[] barGraphColor) {
        // Stores the three array references as given, so later changes to the caller's arrays show
        // up through the getters.
        this.barGraphPercentage = barGraphPercentage;
        this.barGraphLabel = barGraphLabel;
        this.barGraphColor = barGraphColor;
        return this ;
    }


    /**
     * The small sign names are a fourth triple for the Big3 slots and are filled together with the
     * others by setBig3Data.
     */
    String big3signSmallName1,big3signSmallName2,big3signSmallName3;
    // Getters and Setters for small sign names
    public String getBig3signSmallName1() {
        return big3signSmallName1;
    }

    public void setBig3signSmallName1(String big3signSmallName1) {
        this.big3signSmallName1 = big3signSmallName1;
    }

    public String getBig3signSmallName2() {
        return big3signSmallName2;
    }

    public void setBig3signSmallName2(String big3signSmallName2) {
        this.big3signSmallName2 = big3signSmallName2;
    }

    public String getBig3signSmallName3() {
        return big3signSmallName3;
    }

    public void setBig3signSmallName3(String big3signSmallName3) {
        this.big3signSmallName3 = big3signSmallName3;
    }

    // Setter method
    public BirthChartCommonViewModel setBig3Data(String big3img1, String big3img2, String big3img3,String big3signName1,String big3signName2,String big3signName3,String big3Icon1,String big3Icon2,String big3Icon3,String big3bgColor1,String big3bgColor2,String big3bgColor3,String big3signSmallName1,String big3signSmallName2,String big3signSmallName3,String big3signTextColor1,String big3signTextColor2,String big3signTextColor3) {
        // Takes eighteen strings in groups of three: images, sign names, icons, background colors,
        // small names, then text colors. Within each group they go in slot order 1, 2, 3, so an
        // argument moved by one place silently fills the wrong slot or the wrong group.
        this.big3img1 = big3img1;
        this.big3img2 = big3img2;
        this.big3img3 = big3img3;
        this.big3signName1 = big3signName1;
        this.big3signName2 = big3signName2;
        this.big3signName3 = big3signName3;
        this.big3Icon1 = big3Icon1;
        this.big3Icon2 = big3Icon2;
        this.big3Icon3 = big3Icon3;
        this.big3bgColor1 = big3bgColor1;
        this.big3bgColor2 = big3bgColor2;
        this.big3bgColor3 = big3bgColor3;
        this.big3signSmallName1 = big3signSmallName1;
        this.big3signSmallName2 = big3signSmallName2;
        this.big3signSmallName3 = big3signSmallName3;
        // The text color fields assigned here are declared just after this method. Java allows a
        // method to refer to fields declared later in the class.
        this.big3signTextColor1 = big3signTextColor1;
        this.big3signTextColor2 = big3signTextColor2;
        this.big3signTextColor3 = big3signTextColor3;
        return this ;
    }

    /**
     * The sign text colors complete the six triples for the Big3 slots. Their single setters
     * change one slot without touching the rest.
     */
    String big3signTextColor1,big3signTextColor2,big3signTextColor3;

    // Getters and Setters for sign text colors
    public String getBig3signTextColor1() {
        return big3signTextColor1;
    }

    public void setBig3signTextColor1(String big3signTextColor1) {
        this.big3signTextColor1 = big3signTextColor1;
    }

    public String getBig3signTextColor2() {
        return big3signTextColor2;
    }

    public void setBig3signTextColor2(String big3signTextColor2) {
        this.big3signTextColor2 = big3signTextColor2;
    }

    public String getBig3signTextColor3() {
        return big3signTextColor3;
    }

    public void setBig3signTextColor3(String big3signTextColor3) {
        this.big3signTextColor3 = big3signTextColor3;
    }

    /**
     * Returns the section written by setFeedbackCardData or by setSection, whichever ran last.
     */
    public String getSection(){
        return section;
    }

    public void setSection(String section){
        this.section=section;
    }

    public String getPage(){
        return page;
    }

    public void setPage(String page){
        this.page=page;
    }

    /**
     * These five capitalized fields hold the line card. Only getCardWithLineData writes them, and
     * the getLineCard... and getCard...Color getters read them.
     */
    String CardTitle,CardDescription,CardColor,CardTitleColor,CardDescriptionColor;

    /**
     * Despite the get prefix, this writes all five line card fields and returns this same
     * instance, so it chains the way the set...Data methods do.
     */
    public BirthChartCommonViewModel getCardWithLineData(String cardTitle, String cardDescription, String cardColor,String cardTitleColor, String cardDescriptionColor){
        this.CardTitle = cardTitle;
        this.CardDescription = cardDescription;
        this.CardColor = cardColor;
        this.CardTitleColor = cardTitleColor;
        this.CardDescriptionColor = cardDescriptionColor;
        return this;
    }
    public String getLineCardTitle(){
        return this.CardTitle;
    }

    public String getLineCardDescription() {
        return CardDescription;
    }

    /**
     * Reads CardColor, which is separate from cardBgColor, cardBgColour and boarderCardColor.
     */
    public String getLineCardColor() {
        return CardColor;
    }

    /**
     * Returns the line card's title color, set only by getCardWithLineData.
     */
    public String getCardTitleColor() {
        return CardTitleColor;
    }

    public String getCardDescriptionColor() {
        return CardDescriptionColor;
    }

    /**
     * This price-card group is separate from the payment_ fields that setPayment fills. The two
     * groups share no fields, and each has its own getters.
     */
    String paymentTitle;
    String priceDescription;
    String strikePriceInr;
    String priceInr;
    String strikePriceUsd;
    String priceUsd;
    String saveDescription;
    String peopleDescription;
    /**
     * cardBgColour is spelled differently from cardBgColor and is a separate field, so
     * getCardBgColour and getCardBgColor can return different values.
     */
    String cardBgColour;
    String paymentTitleColor;
    String priceDescriptionColor;
    String strikePriceColor;
    String saveDescriptionColor;
    String peopleDescriptionColor;

    /**
     * Writes all fourteen price-card fields and returns this. The inr and usd prices are given as
     * separate strict and strike values, and nothing converts between them.
     */
    public BirthChartCommonViewModel getPaymentData(String paymentTitle, String priceDescription, String strikePriceInr,String priceInr, String strikePriceUsd, String priceUsd,String saveDescription,String peopleDescription,String cardBgColour,String paymentTitleColor,String priceDescriptionColor,String strikePriceColor,String saveDescriptionColor,String peopleDescriptionColor){
        this.paymentTitle = paymentTitle;
        this.priceDescription = priceDescription;
        this.strikePriceInr= strikePriceInr;
        this.priceInr= priceInr;
        this.strikePriceUsd= strikePriceUsd;
        this.priceUsd= priceUsd;
        this.saveDescription= saveDescription;
        this.peopleDescription= peopleDescription;
        this.cardBgColour= cardBgColour;
        this.paymentTitleColor= paymentTitleColor;
        this.priceDescriptionColor= priceDescriptionColor;
        this.strikePriceColor= strikePriceColor;
        this.saveDescriptionColor= saveDescriptionColor;
        this.peopleDescriptionColor= peopleDescriptionColor;
        return this;
    }

    /**
     * Each price-card getter returns null until getPaymentData has run, because these fields have
     * no other writers.
     */
    public String getPaymentTitle(){
        return this.paymentTitle;
    }
    public String getPriceDescription(){
        return this.priceDescription;
    }

    public String getStrikePriceInr(){
        return this.strikePriceInr;
    }
    public String getStrikePriceUsd(){
        return this.strikePriceUsd;
    }
    public String getPriceInr(){
        return this.priceInr;
    }
    public String getPriceUsd(){
        return this.priceUsd;
    }
    public String getSaveDescription(){
        return this.saveDescription;
    }
    public String getPeopleDescription(){
        return this.peopleDescription;
    }
    /**
     * Reads the price card's cardBgColour, not the cardBgColor shared by the image-text and
     * short-description cards.
     */
    public String getCardBgColour(){
        return this.cardBgColour;
    }
    public String getPaymentTitleColor(){
        return this.paymentTitleColor;
    }
    public String getPriceDescriptionColor(){
        return this.priceDescriptionColor;
    }
    public String getStrikePriceColor(){
        return this.strikePriceColor;
    }
    public String getSaveDescriptionColor(){
        return this.saveDescriptionColor;
    }
    public String getPeopleDescriptionColor(){
        return this.peopleDescriptionColor;
    }
    // Getters for each field
    public String getUsername() {
        // username has no bulk setter. It is set only through setUsername and read here.
        return username;
    }

    // Setters for each field
    public void setUsername(String username) {
        this.username = username;
    }


    public int getRating() {
        return rating;
    }

    /**
     * Stores any int without a range check, so negative values or values above whatever scale the
     * view uses are kept as given.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }


    public String getDescription() {
        return description;
    }

    /**
     * description has only this setter and its getter. No bulk method fills it.
     */
    public void setDescription(String description) {
        this.description = description;
    }





    // Fields for button
    String buttonText;
    /**
     * The button fields and the arrow fields below them are written only by setButtonData, so
     * their getters return null until it runs.
     */
    String buttonTextColor;
    String cardButtonBgColor;

    // Fields for arrow
    String arrowColour;
    /**
     * click holds the clickAction string passed to setButtonData. Nothing here reads or interprets
     * its contents.
     */
    String click;

    /**
     * This button text is separate from infoBtnText on the info card.
     */
    public String getButtonText() {
        return buttonText;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getCardButtonBgColor() {
        return cardButtonBgColor;
    }

    public String getArrowColour() {
        return arrowColour;
    }

    public String getClick() {
        return click;
    }




    /**
     * The parameter named buttonColor is stored in buttonTextColor and read by getButtonTextColor.
     * The button's background goes in cardButtonBgColor instead.
     */
    public BirthChartCommonViewModel setButtonData(String buttonText, String buttonColor, String cardButtonBgColor, String arrowColour, String clickAction) {
        this.buttonText = buttonText;
        this.buttonTextColor = buttonColor;
        this.cardButtonBgColor = cardButtonBgColor;
        this.arrowColour = arrowColour;
        this.click = clickAction;

        // Returning this lets the button data be chained onto another bulk setter for the same
        // card.
        return this;
    }

}
