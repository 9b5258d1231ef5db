/*
 * Binds a RecyclerView of mixed cards from a list of maps. getItemViewType turns each map's
 * itemType string into its index in TYPES, and that index is both the view type RecyclerView pools
 * holders by and, through TYPES.get, the switch key in onCreateViewHolder and onBindViewHolder, so
 * all three agree only while their cases match the list. Every bind case pulls its model with
 * data(), which substitutes an empty model when the key is absent, and parses colors with color(),
 * which falls back on empty or unparsable strings. Info buttons and expandable cards report taps
 * to the listener; all other interaction stays inside the row.
 */
package com.sellara.valmevo.newDashBoard.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.databinding.CommonCardImageAndTextWithExpandableTextItemBinding;
import com.sellara.valmevo.databinding.CommonCardImageTransparentBinding;
import com.sellara.valmevo.databinding.CommonCardImageWithTextItemBinding;
import com.sellara.valmevo.databinding.CommonCardOnlyLineItemBinding;
import com.sellara.valmevo.databinding.CommonCardResultBoxItemBinding;
import com.sellara.valmevo.databinding.CommonCardTextWithBgcolorItemBinding;
import com.sellara.valmevo.databinding.CommonCardTextWithBorderItemBinding;
import com.sellara.valmevo.databinding.CommonCardTextWithHeadingAndInfoItemBinding;
import com.sellara.valmevo.databinding.CommonCardWithImageItemBinding;
import com.sellara.valmevo.databinding.CommonCardWithViewImageItemBinding;
import com.sellara.valmevo.databinding.CommonFeedbackItemBinding;
import com.sellara.valmevo.databinding.CommonSignSmallCardItemBinding;
import com.sellara.valmevo.databinding.CommonSynastryBig3ItemBinding;
import com.sellara.valmevo.databinding.CommonTableItemBinding;
import com.sellara.valmevo.databinding.CommonTableRowItemBinding;
import com.sellara.valmevo.databinding.CommonTextItemBinding;
import com.sellara.valmevo.newDashBoard.model.BirthChartCommonViewModel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rows of the server-described pages (CommonAllPagesClassActivity, its collapsing twin and
 * LandingPageNew). Each item is a map with an "itemType" tag and the row's data under the key that
 * type names, a BirthChartCommonViewModel filled by the screen. The four chart types show their
 * labels and values as text lines.
 */
public class CommonPagesItemAdapter extends RecyclerView.Adapter<CommonPagesItemAdapter.BindingHolder> {

    /**
     * Callbacks for the only two row kinds that report taps; both receive the holder's adapter
     * position as read at tap time.
     */
    public interface CommonPagesItemClickListener {
        void onInfoBtnClick(int position);

        void onExtendedCardClick(int position);
    }

    /**
     * Order matters: an entry's index is its view type. Entries without their own layout here
     * (textViewCard and the four chart types) fall to the default case and inflate
     * CommonTextItemBinding. Adding a type needs a list entry plus matching cases in both
     * switches.
     */
    private static final List<String> TYPES = Arrays.asList(
            "OnlyLineViewData", "imageTextCard", "imageCard", "ImageViewData", "signCard", "resultBoxCard",
            "transparentBgTextCard", "colorBgBoarderCard", "infoCard", "colorBgTextCard", "synastryBig3Card",
            "textViewCard", "expandableCard", "tableCard", "feedbackCard",
            "pieChartCard", "lineChartCard", "barGraphCard", "radarChartCard");

    /**
     * Kept by reference, not copied; counts and binds read it live, so the caller must notify the
     * adapter after changing it.
     */
    private final List<? extends Map<String, ?>> items;
    private final Context context;
    private final CommonPagesItemClickListener listener;

    public CommonPagesItemAdapter(List<? extends Map<String, ?>> items, Context context, CommonPagesItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // String.valueOf turns a missing or null tag into "null", which, like any unknown tag, is
        // absent from TYPES and gives -1; such rows render as textViewCard. E.g. itemType
        // "quoteCard" gives -1, then index 11.
        int type = TYPES.indexOf(String.valueOf(items.get(position).get("itemType")));
        return type < 0 ? TYPES.indexOf("textViewCard") : type;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewBinding binding;
        // Switches on the type name rather than the int; the default covers textViewCard and the
        // chart types, which share the plain text layout.
        switch (TYPES.get(viewType)) {
            case "OnlyLineViewData": binding = CommonCardOnlyLineItemBinding.inflate(inflater, parent, false); break;
            case "imageTextCard": binding = CommonCardImageWithTextItemBinding.inflate(inflater, parent, false); break;
            case "imageCard": binding = CommonCardWithImageItemBinding.inflate(inflater, parent, false); break;
            case "ImageViewData": binding = CommonCardWithViewImageItemBinding.inflate(inflater, parent, false); break;
            case "signCard": binding = CommonSignSmallCardItemBinding.inflate(inflater, parent, false); break;
            case "resultBoxCard": binding = CommonCardResultBoxItemBinding.inflate(inflater, parent, false); break;
            case "transparentBgTextCard": binding = CommonCardImageTransparentBinding.inflate(inflater, parent, false); break;
            case "colorBgBoarderCard": binding = CommonCardTextWithBorderItemBinding.inflate(inflater, parent, false); break;
            case "infoCard": binding = CommonCardTextWithHeadingAndInfoItemBinding.inflate(inflater, parent, false); break;
            case "colorBgTextCard": binding = CommonCardTextWithBgcolorItemBinding.inflate(inflater, parent, false); break;
            case "synastryBig3Card": binding = CommonSynastryBig3ItemBinding.inflate(inflater, parent, false); break;
            case "expandableCard": binding = CommonCardImageAndTextWithExpandableTextItemBinding.inflate(inflater, parent, false); break;
            case "tableCard": binding = CommonTableItemBinding.inflate(inflater, parent, false); break;
            case "feedbackCard": binding = CommonFeedbackItemBinding.inflate(inflater, parent, false); break;
            default: binding = CommonTextItemBinding.inflate(inflater, parent, false); break;
        }
        // The holder stores only the base ViewBinding; each bind case casts it back to the class
        // inflated here for the same type name.
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        Map<String, ?> item = items.get(position);
        // The type is recomputed from the item with the same lookup that chose the layout, so each
        // cast below matches the binding inflated for it.
        String type = TYPES.get(getItemViewType(position));
        ViewBinding b = holder.binding;
        switch (type) {
            case "OnlyLineViewData": {
                // Line color falls back to gray when missing or unparsable.
                BirthChartCommonViewModel d = data(item, "OnlyLineViewData");
                ((CommonCardOnlyLineItemBinding) b).viewLine.setBackgroundColor(color(d.getLineColour(), Color.GRAY));
                break;
            }
            case "imageTextCard": {
                // The data key differs from the type tag here and in most cases below (imageCard
                // reads ImageData, signCard reads SignData), while OnlyLineViewData and
                // ImageViewData use the tag itself.
                BirthChartCommonViewModel d = data(item, "ImageTextData");
                CommonCardImageWithTextItemBinding v = (CommonCardImageWithTextItemBinding) b;
                v.desc.setText(d.getCardDesc());
                // Across this method text colors fall back to white and backgrounds to
                // transparent, so a card with no colors shows white text on a see-through card.
                v.desc.setTextColor(color(d.getCardTextColor(), Color.WHITE));
                v.imageCard.setCardBackgroundColor(color(d.getCardBgColor(), Color.TRANSPARENT));
                // image() starts no load for a null or empty URL and leaves the view as it was.
                image(v.img, d.getCardImg());
                break;
            }
            case "imageCard":
                image(((CommonCardWithImageItemBinding) b).cardImageView, data(item, "ImageData").getCardOnlyImg());
                break;
            case "ImageViewData":
                image(((CommonCardWithViewImageItemBinding) b).cardImageView, data(item, "ImageViewData").getCardOnlyViewImg());
                break;
            case "signCard": {
                BirthChartCommonViewModel d = data(item, "SignData");
                CommonSignSmallCardItemBinding v = (CommonSignSmallCardItemBinding) b;
                // Three identical slots fed by the matching numbered getters; sign() does the
                // image, text and color work for one slot.
                sign(v.cardImg1, v.signIcon1, v.signName1, v.signSmallName1, v.signCard1, d.getBig3img1(), d.getBig3Icon1(), d.getBig3signName1(), d.getBig3signSmallName1(), d.getBig3bgColor1(), d.getBig3signTextColor1());
                sign(v.cardImg2, v.signIcon2, v.signName2, v.signSmallName2, v.signCard2, d.getBig3img2(), d.getBig3Icon2(), d.getBig3signName2(), d.getBig3signSmallName2(), d.getBig3bgColor2(), d.getBig3signTextColor2());
                sign(v.cardImg3, v.signIcon3, v.signName3, v.signSmallName3, v.signCard3, d.getBig3img3(), d.getBig3Icon3(), d.getBig3signName3(), d.getBig3signSmallName3(), d.getBig3bgColor3(), d.getBig3signTextColor3());
                break;
            }
            case "resultBoxCard": {
                BirthChartCommonViewModel d = data(item, "ResultBoxData");
                CommonCardResultBoxItemBinding v = (CommonCardResultBoxItemBinding) b;
                v.resultText.setText(d.getResultText());
                v.resultText.setTextColor(color(d.getResultCardTextColor(), Color.WHITE));
                v.resultCardView.setCardBackgroundColor(color(d.getResultCardBGBoarderColor(), Color.TRANSPARENT));
                v.resultBorderColor.setBackgroundColor(color(d.getResultCardBGColor(), Color.TRANSPARENT));
                break;
            }
            case "transparentBgTextCard": {
                // The card's description is its image, drawn on the transparent card.
                CommonCardImageTransparentBinding v = (CommonCardImageTransparentBinding) b;
                // The shimmer placeholder is hidden at once, before any image load completes.
                v.imageShimmer.setVisibility(View.GONE);
                // An empty description starts no load, so the image view keeps its previous
                // content with the shimmer already gone.
                image(v.cardImageView, data(item, "TransparentBgTextData").getCardDesc());
                break;
            }
            case "colorBgBoarderCard": {
                BirthChartCommonViewModel d = data(item, "ColorBgBoarderData");
                CommonCardTextWithBorderItemBinding v = (CommonCardTextWithBorderItemBinding) b;
                v.borderCardTitle.setText(d.getBoarderCardHead());
                v.borderCardDesc.setText(d.getBoarderCardDesc());
                // One parsed color is applied to both title and description.
                int text = color(d.getBoarderCardTextColor(), Color.WHITE);
                v.borderCardTitle.setTextColor(text);
                v.borderCardDesc.setTextColor(text);
                v.borderCardColor.setCardBackgroundColor(color(d.getBoarderCardBorderColor(), Color.TRANSPARENT));
                v.borderCardBorderColor.setBackgroundColor(color(d.getBoarderCardColor(), Color.TRANSPARENT));
                break;
            }
            case "infoCard": {
                BirthChartCommonViewModel d = data(item, "InfoData");
                CommonCardTextWithHeadingAndInfoItemBinding v = (CommonCardTextWithHeadingAndInfoItemBinding) b;
                v.infoCardHead.setText(d.getInfoCardHead());
                v.infoCardDesc.setText(d.getInfoCardDesc());
                int text = color(d.getInfoCardTextColor(), Color.WHITE);
                v.infoCardHead.setTextColor(text);
                v.infoCardDesc.setTextColor(text);
                v.infoCardView.setCardBackgroundColor(color(d.getInfoCardBgColor(), Color.TRANSPARENT));
                v.infoBtn.setImageTintList(ColorStateList.valueOf(color(d.getInfoCardTintColor(), Color.WHITE)));
                // The position is read when tapped, not captured at bind time, so it follows later
                // inserts or moves; it is RecyclerView.NO_POSITION (-1) if the row was removed
                // meanwhile.
                v.infoBtn.setOnClickListener(view -> listener.onInfoBtnClick(holder.getBindingAdapterPosition()));
                break;
            }
            case "colorBgTextCard": {
                BirthChartCommonViewModel d = data(item, "ColorBgTextData");
                CommonCardTextWithBgcolorItemBinding v = (CommonCardTextWithBgcolorItemBinding) b;
                v.colorText.setText(d.getCardBgDesc());
                v.colorText.setTextColor(color(d.getCardColorText(), Color.WHITE));
                v.colorCard.setCardBackgroundColor(color(d.getCardBgColor(), Color.TRANSPARENT));
                break;
            }
            case "synastryBig3Card": {
                BirthChartCommonViewModel d = data(item, "synastryBig3Data");
                CommonSynastryBig3ItemBinding v = (CommonSynastryBig3ItemBinding) b;
                // The same primary name labels the sun, moon and rising rows, and likewise the
                // secondary name on its side.
                v.primarySunName.setText(d.getPrimaryName());
                v.primaryMoonName.setText(d.getPrimaryName());
                v.primaryRisingName.setText(d.getPrimaryName());
                v.secondarySunName.setText(d.getSecondaryName());
                v.secondaryMoonName.setText(d.getSecondaryName());
                v.secondaryRisingName.setText(d.getSecondaryName());
                v.primarySunSign.setText(d.getPrimary_sun_sign());
                v.primaryMoonSign.setText(d.getPrimary_moon_sign());
                v.primaryRisingSign.setText(d.getPrimary_rising_sign());
                v.secondarySunSign.setText(d.getSecondary_sun_sign());
                v.secondaryMoonSign.setText(d.getSecondary_moon_sign());
                v.secondaryRisingSign.setText(d.getSecondary_rising_sign());
                // percent() writes the value with a percent sign and sets the bar to its rounded
                // number; e.g. "72.6" shows "72.6%" with progress 73.
                percent(v.sunProgress, v.sunProgressTxt, d.getPercentage1(), d.getPercentage1Color());
                percent(v.moonProgress, v.moonProgressTxt, d.getPercentage2(), d.getPercentage2Color());
                percent(v.risingProgress, v.risingProgressTxt, d.getPercentage3(), d.getPercentage3Color());
                break;
            }
            case "expandableCard": {
                BirthChartCommonViewModel d = data(item, "ExpandableData");
                CommonCardImageAndTextWithExpandableTextItemBinding v = (CommonCardImageAndTextWithExpandableTextItemBinding) b;
                v.extendedCardTxt.setText(d.getExpandedHead());
                v.extendedCardMoreDesc.setText(d.getExpandedDesc());
                int text = color(d.getExpandedTextColor(), Color.WHITE);
                v.extendedCardTxt.setTextColor(text);
                v.extendedCardMoreDesc.setTextColor(text);
                v.extendedCardArrow.setImageTintList(ColorStateList.valueOf(color(d.getExpandedArrowTintColor(), Color.WHITE)));
                image(v.extendedCardImg, d.getExpandedImg());
                image(v.extendedCardSmallImg, d.getExpandedSmallIcon());
                // Collapsed on each bind, so a recycled holder does not show another row's open
                // content.
                v.expandableContent.setVisibility(View.GONE);
                // Toggles on the current visibility: open content collapses and the arrow returns
                // to 0 degrees, closed content expands and the arrow turns 180. The listener is
                // told after the toggle.
                v.extendedCard.setOnClickListener(view -> {
                    boolean open = v.expandableContent.getVisibility() == View.VISIBLE;
                    v.expandableContent.setVisibility(open ? View.GONE : View.VISIBLE);
                    v.extendedCardArrow.setRotation(open ? 0f : 180f);
                    listener.onExtendedCardClick(holder.getBindingAdapterPosition());
                });
                break;
            }
            case "tableCard": {
                BirthChartCommonViewModel d = data(item, "TableData");
                CommonTableItemBinding v = (CommonTableItemBinding) b;
                List<List<String>> rows = d.getTableRows();
                // Clearing is needed because a recycled table holder still has the rows added at
                // its previous bind; topBackGroundColor is put back first because removeAllViews
                // detached it too.
                v.tableLayout.removeAllViews();
                v.tableLayout.addView(v.topBackGroundColor);
                v.topBackGroundColor.setBackgroundColor(color(d.getTableHeadColor(), Color.TRANSPARENT));
                // Row 0 of the table data fills the three column headers; each later row becomes a
                // newly inflated table row. A null or empty list leaves only the header strip with
                // its old header text.
                if (rows != null && !rows.isEmpty()) {
                    cell(v.column1Header, rows.get(0), 0);
                    cell(v.column2Header, rows.get(0), 1);
                    cell(v.column3Header, rows.get(0), 2);
                    for (int r = 1; r < rows.size(); r++) {
                        CommonTableRowItemBinding row = CommonTableRowItemBinding.inflate(LayoutInflater.from(context), v.tableLayout, false);
                        cell(row.column1, rows.get(r), 0);
                        cell(row.column2, rows.get(r), 1);
                        cell(row.column3, rows.get(r), 2);
                        List<String> colors = d.getColors();
                        // Colors are indexed from the first data row: table row r takes colors[r -
                        // 1], so with a header plus three rows colors 0 to 2 are used; rows past
                        // the end of the list keep the layout's tint.
                        if (colors != null && r - 1 < colors.size()) row.colorImg.setColorFilter(color(colors.get(r - 1), Color.TRANSPARENT));
                        v.tableLayout.addView(row.getRoot());
                    }
                }
                break;
            }
            case "feedbackCard": {
                BirthChartCommonViewModel d = data(item, "feedbackData");
                CommonFeedbackItemBinding v = (CommonFeedbackItemBinding) b;
                v.feedHead.setText(d.getFeedbackCardTitle());
                v.feedHead.setTextColor(color(d.getFeedbackCardTextColor(), Color.WHITE));
                v.feedbackCard.setCardBackgroundColor(color(d.getFeedbackCardColor(), Color.TRANSPARENT));
                ImageView[] icons = {v.feedImg1, v.feedImg2, v.feedImg3, v.feedImg4, v.feedImg5};
                List<String> urls = d.getFeedbackCardIcons();
                // The thanks message starts hidden on each bind; tapping any of the five icons
                // hides the feed block and shows it. Which icon was tapped is not passed on.
                v.thanks.setVisibility(View.GONE);
                for (int i = 0; i < icons.length; i++) {
                    // Up to five icon URLs are used; icons without a URL are not loaded, extra
                    // URLs are ignored.
                    if (urls != null && i < urls.size()) image(icons[i], urls.get(i));
                    icons[i].setOnClickListener(view -> {
                        v.feed.setVisibility(View.GONE);
                        v.thanks.setVisibility(View.VISIBLE);
                    });
                }
                break;
            }
            default:
                // The default layout is CommonTextItemBinding, so this cast holds for
                // textViewCard, the chart types and any unknown tag mapped to textViewCard.
                bindText((CommonTextItemBinding) b, type, item);
                break;
        }
    }

    private void bindText(CommonTextItemBinding v, String type, Map<String, ?> item) {
        switch (type) {
            case "pieChartCard": {
                BirthChartCommonViewModel d = data(item, "PieChartData");
                v.textView.setText(lines(null, d.getPieChartLabel(), d.getPieChartPercentage()));
                break;
            }
            case "lineChartCard": {
                BirthChartCommonViewModel d = data(item, "LineChartData");
                v.textView.setText(lines(null, d.getLineChartLabel(), d.getLineChartPercentage()));
                break;
            }
            case "barGraphCard": {
                BirthChartCommonViewModel d = data(item, "BarGraphData");
                // Only the bar graph gets a title line, read from the item map itself rather than
                // from its BarGraphData.
                v.textView.setText(lines(String.valueOf(item.get("chartName")), d.getBarGraphLabel(), d.getBarGraphPercentage()));
                break;
            }
            case "radarChartCard": {
                BirthChartCommonViewModel d = data(item, "RadarChartData");
                // Only the first radar value series is paired with the labels.
                v.textView.setText(lines(null, d.getRaderChartLabel(), d.getRaderChartPercentage1()));
                break;
            }
            // textViewCard and every unknown tag land here and read TextViewData.
            default: {
                BirthChartCommonViewModel d = data(item, "TextViewData");
                v.textView.setText(d == null ? "" : d.getTextview());
                if (d != null) v.textView.setTextColor(color(d.getTextColor(), Color.WHITE));
                break;
            }
        }
    }

    /**
     * Builds one "label: value" line per label, pairing by index; a label with no value gets an
     * empty value and extra values are dropped. trim removes the last newline and trailing spaces,
     * e.g. labels [Fire, Water] with values [60] give "Fire: 60\nWater:". Null labels leave just
     * the title or an empty string.
     */
    private static String lines(String title, String[] labels, String[] values) {
        StringBuilder text = new StringBuilder(title == null || title.isEmpty() ? "" : title + "\n");
        for (int i = 0; labels != null && i < labels.length; i++) {
            text.append(labels[i]).append(": ").append(values != null && i < values.length ? values[i] : "").append('\n');
        }
        return text.toString().trim();
    }

    /**
     * Any value that is not a BirthChartCommonViewModel, including an absent key, yields a new
     * empty model, so bind code never receives null from here.
     */
    private static BirthChartCommonViewModel data(Map<String, ?> item, String key) {
        Object value = item.get(key);
        return value instanceof BirthChartCommonViewModel ? (BirthChartCommonViewModel) value : new BirthChartCommonViewModel();
    }

    private static int color(String value, int fallback) {
        try {
            // Color.parseColor takes forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException on anything it can't read, which is caught to return the
            // fallback; e.g. " #FF0000 " after trim gives red, "abc" gives the fallback.
            return value == null || value.isEmpty() ? fallback : Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private void image(ImageView view, String url) {
        // Loads are tied to the adapter's context through Glide.with.
        if (url != null && !url.isEmpty()) Glide.with(context).load(url).into(view);
    }

    /**
     * Fills one sign slot: two images, then name and short name in one text color (white by
     * default) on a card background that defaults to transparent.
     */
    private void sign(ImageView img, ImageView icon, TextView name, TextView smallName, androidx.cardview.widget.CardView card,
                      String imgUrl, String iconUrl, String nameText, String smallNameText, String bgColor, String textColor) {
        image(img, imgUrl);
        image(icon, iconUrl);
        name.setText(nameText);
        smallName.setText(smallNameText);
        int text = color(textColor, Color.WHITE);
        name.setTextColor(text);
        smallName.setTextColor(text);
        card.setCardBackgroundColor(color(bgColor, Color.TRANSPARENT));
    }

    private static void percent(android.widget.ProgressBar bar, TextView label, String value, String barColor) {
        // A null value gives an empty label and makes parseFloat throw NullPointerException,
        // caught to set progress 0; a non-number such as "n/a" shows "n/a%" with progress 0.
        label.setText(value == null ? "" : value + "%");
        try {
            bar.setProgress(Math.round(Float.parseFloat(value)));
        } catch (NumberFormatException | NullPointerException e) {
            bar.setProgress(0);
        }
        bar.setProgressTintList(ColorStateList.valueOf(color(barColor, Color.WHITE)));
    }

    private static void cell(TextView view, List<String> row, int index) {
        // A null row or an index past the row's end gives an empty cell, so short rows don't
        // throw.
        view.setText(row != null && index < row.size() ? row.get(index) : "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One holder class for every layout; it keeps only the base binding, which the bind cases cast
     * by type.
     */
    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewBinding binding;

        BindingHolder(@NonNull ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
