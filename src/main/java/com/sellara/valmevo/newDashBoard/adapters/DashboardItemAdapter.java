/*
 * Renders a mixed dashboard list in a RecyclerView. Each row is a map whose "itemType" string
 * picks one of seventeen view types, and whose type-specific key holds the model to show.
 * getItemViewType turns that string into an int, onCreateViewHolder inflates the matching layout
 * into a nested holder class, and onBindViewHolder takes the model out of the same map and hands
 * it to that holder's bind method. Holders report taps through two listeners that the constructor
 * stores in static fields. Only the earliest transit row shows the shared header. The pages row
 * decides its own navigation after checking whether a profile exists.
 */
package com.sellara.valmevo.newDashBoard.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.NewBirthFragment;
import com.sellara.valmevo.newDashBoard.common.ProfileUtils;
import com.sellara.valmevo.newDashBoard.model.AllCardsItemModel;
import com.sellara.valmevo.newDashBoard.model.AllPagesItemModel;
import com.sellara.valmevo.newDashBoard.model.AnalyeItemModel;
import com.sellara.valmevo.newDashBoard.model.BlogItemModel;
import com.sellara.valmevo.newDashBoard.model.ForAddItemModel;
import com.sellara.valmevo.newDashBoard.model.MoonItemModel;
import com.sellara.valmevo.newDashBoard.model.PredictionItemModel;
import com.sellara.valmevo.newDashBoard.model.PremiumItemModel;
import com.sellara.valmevo.newDashBoard.model.StarCalculatorItemModel;
import com.sellara.valmevo.newDashBoard.model.TarotItemModel;
import com.sellara.valmevo.newDashBoard.model.TransitItemModel;
import com.sellara.valmevo.newDashBoard.model.VedicBirthItemModel;
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every element of items needs an "itemType" String and a model of the matching class under the
 * key that onBindViewHolder reads for that type. A missing itemType throws NullPointerException
 * from getItemViewType, and an unrecognised one throws IllegalArgumentException. RecyclerView
 * calls getItemViewType before it creates or binds the row, so either error surfaces while the
 * list lays out.
 */
public class DashboardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference exactly as passed to the constructor, and read directly by getItemCount,
     * getItemViewType and onBindViewHolder. Edits the caller makes to the same list appear only
     * after the adapter is notified of them.
     */
    List<Map<String, Object>> items;
    /**
     * View type ids 0 to 16. Each id is returned by getItemViewType for exactly one itemType
     * string and has its own case in both onCreateViewHolder and onBindViewHolder. Adding or
     * renumbering a type means changing all three switches together, or creation and binding will
     * disagree about the holder class.
     */
    private static final int TYPE_ANALYZE_ITEM = 0;
    private static final int TYPE_PREDICTION_ITEM = 1;
    private static final int TYPE_VEDIC_BIRTH_ITEM = 2;
    private static final int TYPE_TRANSIT_ITEM = 3;
    private static final int TYPE_ALL_CARDS = 4;
    private static final int TYPE_BLOG_ITEM = 5;
    private static final int TYPE_MOON_ITEM = 6;
    private static final int TYPE_STAR_SIGN_ITEM = 7;
    private static final int TYPE_TARO_ITEM = 8;
    private static final int TYPE_FOR_ADD_ITEM = 9;
    private static final int TYPE_NATAL_PREMIUM_ITEM = 10;
    private static final int TYPE_STAR_PREMIUM_ITEM = 11;
    private static final int TYPE_SOLAR_PREMIUM_ITEM = 12;
    private static final int TYPE_LIFE_PREMIUM_ITEM = 13;
    private static final int TYPE_LOVE_PREMIUM_ITEM = 14;
    private static final int TYPE_VEDIC_PREMIUM_ITEM = 15;
    private static final int TYPE_FOR_ADD_PAGES = 16;
    /**
     * Static so the static nested holders can reach it without holding an adapter reference. Every
     * construction overwrites it, so holders created by any earlier adapter also start reporting
     * to the newest listener. Each holder checks it for null before calling.
     */
    private static DashboardItemClickListener itemClickListener;
    /**
     * Used only by the solar and birth card taps in ForPagesViewHolder, which pass it a target
     * string and a Bundle. Like itemClickListener, it is static and replaced by each construction.
     */
    private static OnItemClickDashboard listener;
    /**
     * This is private and only set in onBindViewHolder. Only the list's first transit row gets the
     * header, however often and in whatever order the rows are bound; later transit rows hide it.
     */
    private boolean isHeaderSet = false;
    /**
     * Stores the row list and writes both listeners into the shared static fields. A null
     * itemClickListener is accepted and makes every DashboardItemClickListener tap a no-op,
     * because each holder tests it before calling.
     */
    public DashboardItemAdapter(List<Map<String, Object>> items,DashboardItemClickListener itemClickListener,OnItemClickDashboard listener) {
        this.items = items;
        DashboardItemAdapter.itemClickListener = itemClickListener;
        DashboardItemAdapter.listener=listener;
    }
    /**
     * Inflates the layout for the view type with attachToRoot false, because RecyclerView attaches
     * the row itself. Each holder's constructor then looks up its child views and wires its fixed
     * click handlers once, so recycling the holder does not repeat that work. An id outside 0 to
     * 16 throws IllegalArgumentException.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ANALYZE_ITEM:
                View analyzeView = inflater.inflate(R.layout.new_dash_analyze_btn_item, parent, false);
                return new AnalyzeCardViewHolder(analyzeView);
            case TYPE_PREDICTION_ITEM:
                View predictionView = inflater.inflate(R.layout.new_dash_prediction_item, parent, false);
                return new PredictionItemViewHolder(predictionView);
            case TYPE_VEDIC_BIRTH_ITEM:
                View vedicBirthView = inflater.inflate(R.layout.new_dash_vedicbirth_chart_item, parent, false);
                return new VedicBirthItemViewHolder(vedicBirthView);
            case TYPE_TRANSIT_ITEM:
                View transitView = inflater.inflate(R.layout.new_dash_transit_item, parent, false);
                return new TransitItemViewHolder(transitView);
            case TYPE_ALL_CARDS:
                View allCardsView = inflater.inflate(R.layout.new_dash_all_cards_item, parent, false);
                return new AllCardsItemViewHolder(allCardsView);
            case TYPE_BLOG_ITEM:
                View blogItem = inflater.inflate(R.layout.new_dash_blog_item, parent, false);
                return new BlogItemViewHolder(blogItem);
            case TYPE_MOON_ITEM:
                View moonView = inflater.inflate(R.layout.new_dash_moon_item,parent,false);
                return new MoonItemViewHolder(moonView);
            case TYPE_STAR_SIGN_ITEM:
                View starView = inflater.inflate(R.layout.new_dash_star_calculator_item,parent,false);
                return new StarCardViewHolder(starView);
            case TYPE_TARO_ITEM:
                View taroView = inflater.inflate(R.layout.new_dash_tarot_item,parent,false);
                return new TaroCardViewHolder(taroView);
            case TYPE_FOR_ADD_ITEM:
                View addView = inflater.inflate(R.layout.new_dash_for_add_item,parent,false);
                return new ForAddCardViewHolder(addView);
            case TYPE_NATAL_PREMIUM_ITEM:
                View natalView = inflater.inflate(R.layout.new_dash_natal_premium_item,parent,false);
                return new NatalPremiumItemViewHolder(natalView);
            case TYPE_STAR_PREMIUM_ITEM:
                View starPremiumView = inflater.inflate(R.layout.new_dash_star_sign_premium_item,parent,false);
                return new StarPremiumItemViewHolder(starPremiumView);
            case TYPE_SOLAR_PREMIUM_ITEM:
                View solarView = inflater.inflate(R.layout.new_dash_solar_premium_item,parent,false);
                return new SolarPremiumItemViewHolder(solarView);
            case TYPE_LIFE_PREMIUM_ITEM:
                View lifeView = inflater.inflate(R.layout.new_dash_life_premium_item,parent,false);
                return new LifePremiumItemViewHolder(lifeView);
            case TYPE_LOVE_PREMIUM_ITEM:
                View loveView = inflater.inflate(R.layout.new_dash_love_premium_item,parent,false);
                return new LovePremiumItemViewHolder(loveView);
            case TYPE_VEDIC_PREMIUM_ITEM:
                View vedicView = inflater.inflate(R.layout.new_dash_vedic_premium_item,parent,false);
                return new VedicPremiumItemViewHolder(vedicView);
            case TYPE_FOR_ADD_PAGES:
                View forPageView = inflater.inflate(R.layout.new_dash_pages_item,parent,false);
                return new ForPagesViewHolder(forPageView);
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    /**
     * Picks the holder class from the holder's own view type, then casts the value stored under
     * that type's key. If the key holds a different class, ClassCastException is thrown here. If
     * the key is absent, null is passed on to bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Get the item map for the given position
        Map<String, Object> itemMap = items.get(position);
        // Based on the view type, cast the holder to the appropriate ViewHolder class and bind data
        switch (holder.getItemViewType()) {
            case TYPE_ANALYZE_ITEM:
                AnalyeItemModel analyeItemModel = (AnalyeItemModel) itemMap.get("AnalyzeCardData");
                ((AnalyzeCardViewHolder) holder).bind(analyeItemModel);
                break;
            case TYPE_PREDICTION_ITEM:
                PredictionItemModel predictionItem = (PredictionItemModel) itemMap.get("predictionItemData");
                ((PredictionItemViewHolder) holder).bind(predictionItem);
                break;
            case TYPE_VEDIC_BIRTH_ITEM:
                VedicBirthItemModel vedicBirthItem = (VedicBirthItemModel) itemMap.get("vedicBirthItemData");
                ((VedicBirthItemViewHolder) holder).bind(vedicBirthItem);
                break;
            case TYPE_TRANSIT_ITEM:
                TransitItemModel transitItem = (TransitItemModel) itemMap.get("transitItemData");
                isHeaderSet = false; // Set when an earlier row of the list is a transit row
                // Rescans rows 0 to position minus 1 on every transit bind, so the result does not
                // depend on bind order or recycling. With transit rows at 3 and 5, binding row 3
                // finds none earlier and shows the header; binding row 5 finds row 3 and hides it.
                // Each transit bind does work proportional to its position.
                for (int i = 0; i < position; i++) if (getItemViewType(i) == TYPE_TRANSIT_ITEM) isHeaderSet = true;
                ((TransitItemViewHolder) holder).bind(transitItem, !isHeaderSet);
                break;
            case TYPE_ALL_CARDS:
                // Unchecked cast: the generic element type is not verified at runtime. A list
                // holding the wrong element class fails only later, when the inner adapter reads
                // an element.
                List<AllCardsItemModel> allCardsList = (List<AllCardsItemModel>) itemMap.get("allCardsItemData");
                ((AllCardsItemViewHolder) holder).bind(allCardsList);
                break;
            case TYPE_BLOG_ITEM:
                BlogItemModel blogItemModel = (BlogItemModel) itemMap.get("blogItemData");
                ((BlogItemViewHolder) holder).bind(blogItemModel);
                break;
            case TYPE_MOON_ITEM:
                MoonItemModel moonItemModel = (MoonItemModel) itemMap.get("moonItemData");
                ((MoonItemViewHolder) holder).bind(moonItemModel);
                break;
            case TYPE_STAR_SIGN_ITEM:
                StarCalculatorItemModel starCalculatorItemModel = (StarCalculatorItemModel) itemMap.get("starItemData");
                ((StarCardViewHolder) holder).bind(starCalculatorItemModel);
                break;
            case TYPE_TARO_ITEM:
                TarotItemModel tarotItemModel = (TarotItemModel) itemMap.get("taroItemData");
                ((TaroCardViewHolder) holder).bind(tarotItemModel);
                break;
            case TYPE_FOR_ADD_ITEM:
                ForAddItemModel forAddItemModel = (ForAddItemModel) itemMap.get("forAddItemData");
                ((ForAddCardViewHolder) holder).bind(forAddItemModel);
                break;
            case TYPE_NATAL_PREMIUM_ITEM:
                PremiumItemModel premiumItemModel = (PremiumItemModel) itemMap.get("natalPremiumItemData");
                ((NatalPremiumItemViewHolder) holder).bind(premiumItemModel);
                break;
            case TYPE_STAR_PREMIUM_ITEM:
                PremiumItemModel starpremiumItemModel = (PremiumItemModel) itemMap.get("starPremiumItemData");
                ((StarPremiumItemViewHolder) holder).bind(starpremiumItemModel);
                break;
            case TYPE_SOLAR_PREMIUM_ITEM:
                PremiumItemModel solarItemModel = (PremiumItemModel) itemMap.get("solarPremiumItemData");
                ((SolarPremiumItemViewHolder) holder).bind(solarItemModel);
                break;
            case TYPE_LIFE_PREMIUM_ITEM:
                PremiumItemModel lifeItemModel = (PremiumItemModel) itemMap.get("lifePremiumItemData");
                ((LifePremiumItemViewHolder) holder).bind(lifeItemModel);
                break;
            case TYPE_LOVE_PREMIUM_ITEM:
                PremiumItemModel loveItemModel = (PremiumItemModel) itemMap.get("lovePremiumItemData");
                ((LovePremiumItemViewHolder) holder).bind(loveItemModel);
                break;
            case TYPE_VEDIC_PREMIUM_ITEM:
                PremiumItemModel vedicItemModel = (PremiumItemModel) itemMap.get("vedicPremiumItemData");
                ((VedicPremiumItemViewHolder) holder).bind(vedicItemModel);
                break;
            // Reads the same "forAddItemData" key as TYPE_FOR_ADD_ITEM but expects an
            // AllPagesItemModel. The two kinds of row are told apart only by their itemType
            // strings, "forAddCard" and "forAddItem".
            case TYPE_FOR_ADD_PAGES:
                AllPagesItemModel allPagesItemModel =  (AllPagesItemModel) itemMap.get("forAddItemData");
                ((ForPagesViewHolder) holder).bind(allPagesItemModel);
            default:
                break;
        }
    }


    /**
     * Called by RecyclerView and also by the transit header scan in onBindViewHolder. A non-String
     * "itemType" value fails the cast with ClassCastException. A missing one reaches
     * requireNonNull as null and throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        Map<String, Object> itemMap = items.get(position);
        String itemType = Objects.requireNonNull((String) itemMap.get("itemType"));

        // A String switch compares with equals, so the keys are case-sensitive. For example,
        // "TransitCard" falls through to default and throws.
        switch (itemType) {
            case "analyzeCard":
                return TYPE_ANALYZE_ITEM;
            case "predictionCard":
                return TYPE_PREDICTION_ITEM;
            case "vedicBirthCard":
                return TYPE_VEDIC_BIRTH_ITEM;
            case "transitCard":
                return TYPE_TRANSIT_ITEM;
            case "allCardsItem":
                return TYPE_ALL_CARDS;
            case "blogCard":
                return TYPE_BLOG_ITEM;
            case "moonCard":
                return TYPE_MOON_ITEM;
            case "starCard":
                return TYPE_STAR_SIGN_ITEM;
            case "taroCard":
                return TYPE_TARO_ITEM;
            case "forAddCard":
                return TYPE_FOR_ADD_ITEM;
            case "natalPremiumCard":
                return TYPE_NATAL_PREMIUM_ITEM;
            case "starPremiumCard":
                return TYPE_STAR_PREMIUM_ITEM;
            case "solarPremiumCard":
                return TYPE_SOLAR_PREMIUM_ITEM;
            case "lifePremiumCard":
                return TYPE_LIFE_PREMIUM_ITEM;
            case "lovePremiumCard":
                return TYPE_LOVE_PREMIUM_ITEM;
            case "vedicPremiumCard":
                return TYPE_VEDIC_PREMIUM_ITEM;
            case "forAddItem":
                return TYPE_FOR_ADD_PAGES;
            default:
                throw new IllegalArgumentException("Invalid item type");
        }
    }
    /**
     * One row per map. An empty list shows nothing and never reaches getItemViewType.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Button row where the tap target is the analyzeBtn card rather than the whole row. bind only
     * sets the button label.
     */
    private static class AnalyzeCardViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        public AnalyzeCardViewHolder(View itemView) {
            super(itemView);
            CardView analyzeBtn = itemView.findViewById(R.id.analyzeBtn);
            text=itemView.findViewById(R.id.analyzeTxt);
            // Reads the position at tap time, not at bind time, so a row that has moved since
            // binding still reports its current index to onAnalyzeCardClick.
            analyzeBtn.setOnClickListener(view -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onAnalyzeCardClick(position);
                }
            });
        }
        public void bind(AnalyeItemModel analyeItemModel){
            // Skipped when the layout has no analyzeTxt. The model passed in must not be null,
            // because its text is read inside the check.
            if(text!=null){
                text.setText(analyeItemModel.getAnalyzeText());
            }
        }

    }

    /**
     * Daily prediction row with four scores. Each score becomes a label plus a progress bar that
     * is inflated into one of four LinearLayout slots.
     */
    public static class PredictionItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The per labels show a score followed by a category name. The four ProgressBar-named
         * fields are LinearLayout containers that setProgressBar empties and refills, not bars
         * themselves.
         */
        TextView head,dailyDesc,pretext1,pretext2,pretext3,pretext4,per1,per2,per3,per4;
        CardView cardView;
        LinearLayout firstProgressBar,secondProgressBar,thirdProgressBar,fourthProgressBar;
        public PredictionItemViewHolder(View itemView) {
            super(itemView);
            head=itemView.findViewById(R.id.head);
            cardView=itemView.findViewById(R.id.predictionCardView);
            dailyDesc=itemView.findViewById(R.id.dailyDesc);
            per1=itemView.findViewById(R.id.firstper);
            per2=itemView.findViewById(R.id.secondper);
            per3=itemView.findViewById(R.id.thirdper);
            per4=itemView.findViewById(R.id.fourthper);
            firstProgressBar=itemView.findViewById(R.id.firstlayout);
            secondProgressBar=itemView.findViewById(R.id.secondlayout);
            thirdProgressBar=itemView.findViewById(R.id.thirdlayout);
            fourthProgressBar=itemView.findViewById(R.id.fourthlayout);
            // The whole predictionCardView is the tap target. It reports onPredictionItemClick
            // with the position read at tap time.
            cardView.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onPredictionItemClick(position);
                }
            });

        }

        /**
         * All text goes through setTextOrResourceId, so each model value may be a String or a
         * string resource id. Views missing from the layout are skipped inside that helper.
         */
        public void bind(PredictionItemModel predictionItem) {
            setTextOrResourceId(head, predictionItem.getHead());
            setTextOrResourceId(pretext1, predictionItem.getPretext1());
            setTextOrResourceId(pretext2, predictionItem.getPretext2());
            setTextOrResourceId(pretext3, predictionItem.getPretext3());
            setTextOrResourceId(pretext4, predictionItem.getPretext4());
            setTextOrResourceId(dailyDesc, predictionItem.getDailyDesc());

            // Percentage labels (pre1 to pre4 are strings)
            setTextOrResourceId(per1, predictionItem.getPre1() + itemView.getContext().getString(R.string.love_txt));
            // Concatenation always yields a String, so these labels take the String branch of
            // setTextOrResourceId. For example, pre2 "64" gives "64" directly followed by the
            // career text, with whatever spacing that resource contains.
            setTextOrResourceId(per2, predictionItem.getPre2() + itemView.getContext().getString(R.string.career_txt));
            setTextOrResourceId(per3, predictionItem.getPre3() + itemView.getContext().getString(R.string.health_txt));
            setTextOrResourceId(per4, predictionItem.getPre4() + itemView.getContext().getString(R.string.emotion_txt));

            //progress bar

            int progress1 = parsePercentage(predictionItem.getPre1());
            // The same score strings are parsed again for the bars. "64" gives 64, while "64%", "
            // 64" or null fail to parse and give 0, which draws an empty bar.
            int progress2 = parsePercentage(predictionItem.getPre2());
            int progress3 = parsePercentage(predictionItem.getPre3());
            int progress4 = parsePercentage(predictionItem.getPre4());

            // One fixed tint per bar, in the same order as the love, career, health and emotion
            // labels above.
            int progressColor1 = Color.parseColor("#FFC634");
            int progressColor2 = Color.parseColor("#589CFF");
            int progressColor3 = Color.parseColor("#FFA159");
            int progressColor4 = Color.parseColor("#FF77D2");

            // Each call clears its slot before adding a bar, so rebinding a recycled holder
            // replaces the old bar instead of stacking a second one beside it.
            setProgressBar(firstProgressBar, progress1,progressColor1);
            setProgressBar(secondProgressBar, progress2,progressColor2);
            setProgressBar(thirdProgressBar, progress3,progressColor3);
            setProgressBar(fourthProgressBar, progress4,progressColor4);
        }

        /**
         * Accepts only a plain optionally signed integer string. Anything else, such as a decimal
         * like "50.5" or text with spaces, is logged and becomes 0.
         */
        private int parsePercentage(String percentage) {
            try {
                return Integer.parseInt(percentage);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0; // default to 0 if parsing fails
            }
        }
        /**
         * Dispatches on the runtime type: a String is shown as is, and an Integer is treated as a
         * string resource id. Any other value, including null, leaves the view's previous text in
         * place, which on a recycled holder can be text from an earlier row.
         */
        private void setTextOrResourceId(TextView textView, Object textOrResourceId) {
            if (textView != null) {
                if (textOrResourceId instanceof String) {
                    textView.setText((String) textOrResourceId);
                } else if (textOrResourceId instanceof Integer) {
                    int resourceId = (int) textOrResourceId;
                    // An id with no matching string resource is logged and the old text is kept,
                    // so one bad id does not abort the rest of bind.
                    try {
                        textView.setText(textView.getContext().getString(resourceId));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Inflates custom_progressbar with attachToRoot false so the parent's layout params apply,
         * then sets progress and tint before adding it. The value is measured against whatever
         * maximum that layout's ProgressBar defines.
         */
        private void setProgressBar(LinearLayout linearLayout, int progressValue,int progressBackgroundTint) {
            if (linearLayout != null) {
                try {
                    linearLayout.removeAllViews();
                    View progressBarView = LayoutInflater.from(linearLayout.getContext())
                            .inflate(R.layout.custom_progressbar, linearLayout, false);

                    ProgressBar progressBar = progressBarView.findViewById(R.id.physical_circle);

                    // Math.abs makes a negative score draw as its magnitude. For example, "-30"
                    // parses to -30 and shows as 30 rather than as an empty bar.
                    progressBar.setProgress(Math.abs(progressValue));
                    progressBar.setProgressTintList(ColorStateList.valueOf(progressBackgroundTint));
                    linearLayout.addView(progressBarView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Transit row whose header text and see link are shown only when the adapter passes setHeader
     * true. The see link and the main card both report onTransitItemClick, so the callback alone
     * does not reveal which of them was tapped.
     */
    public static class TransitItemViewHolder extends RecyclerView.ViewHolder{
        TextView headerTextView,cardFirstHead,cardFirstDesc;
        CardView transitMainCard,transitBgColor;
        LinearLayout seeText;
        ImageView signOneImg,midImg,signTwoImg;
        public TransitItemViewHolder(View itemView){
            super(itemView);
            cardFirstHead=itemView.findViewById(R.id.head1);
            cardFirstDesc=itemView.findViewById(R.id.desc1);
            headerTextView = itemView.findViewById(R.id.headTxt);
            transitBgColor=itemView.findViewById(R.id.transitItemCard);
            transitMainCard=itemView.findViewById(R.id.transitCard1);
            seeText=itemView.findViewById(R.id.seeTxt);
            signOneImg=itemView.findViewById(R.id.signOneImg);
            midImg=itemView.findViewById(R.id.midImg);
            signTwoImg=itemView.findViewById(R.id.signTwoImg);

            // The see link is hidden with GONE on rows without the header, and a GONE view
            // receives no touches, so only the header row can fire this path.
            seeText.setOnClickListener(view -> {
                if(itemClickListener!=null){
                    int position = getBindingAdapterPosition();
                    itemClickListener.onTransitItemClick(position);
                }
            });
            transitMainCard.setOnClickListener(view -> {
                if(itemClickListener!=null){
                    int position = getBindingAdapterPosition();
                    itemClickListener.onTransitItemClick(position);
                }
            });
        }
        /**
         * setHeader comes from the scan in onBindViewHolder. The header and the see link are shown
         * or hidden together, and when the layout has no headTxt neither of them is touched.
         */
        public void bind(TransitItemModel transitItem, boolean setHeader) {
            if (setHeader && headerTextView != null) {
                headerTextView.setText(transitItem.getTransitHead());
                headerTextView.setVisibility(View.VISIBLE);
                seeText.setVisibility(View.VISIBLE);
            } else if (headerTextView != null) {
                headerTextView.setVisibility(View.GONE); // Hide header if not to be set
                seeText.setVisibility(View.GONE);
            }
            if(cardFirstHead!=null){
                cardFirstHead.setText(transitItem.getFirstCardHead());
            }
            if (cardFirstDesc!=null){
                cardFirstDesc.setText(transitItem.getFirstCardDesc());
            }
            // Icons load only when the model supplies them. A null icon leaves whatever image the
            // recycled view already held.
            if(signOneImg!=null && transitItem.getTransitSignIcon()!=null){
                Glide.with(itemView.getContext()).load(transitItem.getTransitSignIcon())
                        .placeholder(R.drawable.loading)
                        .into(signOneImg);
            }
            if(signTwoImg!=null && transitItem.getTransitPlanetIcon()!=null){
                Glide.with(itemView.getContext()).load(transitItem.getTransitPlanetIcon())
                        .placeholder(R.drawable.loading)
                        .into(signTwoImg);
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as a hex value without the leading #. That aborts the bind for this row.
            if(transitBgColor!=null && transitItem.getTransitBgColor()!=null){
                transitBgColor.setCardBackgroundColor(Color.parseColor(transitItem.getTransitBgColor()));
            }

        }

    }

    /**
     * Vedic birth chart row. The whole vedicCard is the tap target, and bind fills only text.
     */
    private static class VedicBirthItemViewHolder extends RecyclerView.ViewHolder{
        TextView title,head,desc,btnTxt;
        public VedicBirthItemViewHolder(View itemView){
            super(itemView);
            CardView vedicCard=itemView.findViewById(R.id.vedicCard);
            title=itemView.findViewById(R.id.vedicTitle);
            head=itemView.findViewById(R.id.subhead);
            desc=itemView.findViewById(R.id.vedicDesc);
            btnTxt=itemView.findViewById(R.id.vedicBtn);

            vedicCard.setOnClickListener(v->{
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onVedicBirthItemClick(position);
                }
            });

        }

        public void bind(VedicBirthItemModel vedicBirthItemModel) {
            if (title != null) {
                // A null or empty title hides the view with GONE, so the layout closes the gap
                // instead of leaving a blank line. A present title is shown again, which undoes an
                // earlier hide on a recycled holder.
                if (vedicBirthItemModel.getVedicTitle() != null && !vedicBirthItemModel.getVedicTitle().isEmpty()) {
                    title.setText(vedicBirthItemModel.getVedicTitle());
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
            if (head != null) {
                head.setText(vedicBirthItemModel.getVedicSubHead());
            }
            if (desc != null) {
                desc.setText(vedicBirthItemModel.getVedicDesc());
            }
            if (btnTxt != null) {
                btnTxt.setText(vedicBirthItemModel.getVedicBtnText());
            }
        }
    }

    /**
     * Hosts a horizontal nested RecyclerView. Its inner adapter is built once per holder, and bind
     * only supplies new data to it.
     */
    public static class AllCardsItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerViewAllCards;
        DashAllCardItemAdapter dashAllCardItemAdapter;

        public AllCardsItemViewHolder(View itemView) {
            super(itemView);
            recyclerViewAllCards = itemView.findViewById(R.id.allCardsRecyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewAllCards.setLayoutManager(linearLayoutManager);
            // Created in the constructor rather than in bind, so recycling this row keeps the same
            // inner adapter and its pooled item views.
            dashAllCardItemAdapter = new DashAllCardItemAdapter(itemView.getContext());
            recyclerViewAllCards.setAdapter(dashAllCardItemAdapter);
        }

        public void bind(List<AllCardsItemModel> allCardsItemList) {
            if (dashAllCardItemAdapter != null) {
                // Hands the new list to the inner adapter and then forces a full redraw, because
                // this recycled holder may last have shown a list of a different size or content.
                dashAllCardItemAdapter.setAllCardItems(allCardsItemList);
                dashAllCardItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Blog row with a title, button text and a remote image. A shimmer covers the image while it
     * loads.
     */
    private static class BlogItemViewHolder extends RecyclerView.ViewHolder {
        TextView headTitle,btnText;
        ImageView blogImg;
        ShimmerFrameLayout shimmer;

        public BlogItemViewHolder(@NonNull View itemView) {
            super(itemView);
            headTitle = itemView.findViewById(R.id.blogTitle);
            blogImg = itemView.findViewById(R.id.blogImg);
            btnText = itemView.findViewById(R.id.btn);

            CardView blogSection = itemView.findViewById(R.id.blogSection);
            shimmer=itemView.findViewById(R.id.imageShimmer_blog);
            blogSection.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position = getBindingAdapterPosition();
                    itemClickListener.onBlogItemClick(position);
                }
            });
        }

        public void bind(BlogItemModel blogItemModel) {
            // Starts the shimmer before the load begins. Both listener callbacks stop it, so it
            // ends whether the image arrives or fails.
            shimmer.showShimmer(true);
            Glide.with(itemView.getContext()).load(blogItemModel.getBolgUrl())
                    .placeholder(new ColorDrawable(Color.TRANSPARENT))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            shimmer.hideShimmer();
                            // Returning false leaves the event unconsumed, so Glide still applies
                            // its own failure handling to blogImg.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            shimmer.hideShimmer();
                            // False here lets Glide place the loaded drawable into blogImg itself.
                            return false;
                        }
                    })
                    .into(blogImg);
            // Text is set after the image request starts. The request runs asynchronously, so the
            // order does not delay the text.
            if(headTitle!=null){
                headTitle.setText(blogItemModel.getHeadTitle());
            }
            if (btnText!=null){
                btnText.setText(blogItemModel.getBlogBtnText());
            }

        }
    }

    /**
     * Moon row. bind fills the head, the description and the image; the tap target is the
     * moonBackground layout.
     */
    private static class MoonItemViewHolder extends RecyclerView.ViewHolder {
        TextView moonHead,keyOne,keyTwo,keyThree,keyFour,moonDesc;
        ImageView moonImg;

        public MoonItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ConstraintLayout moonBackground = itemView.findViewById(R.id.moonBackground);
            moonHead = itemView.findViewById(R.id.moonHead);
            keyOne = itemView.findViewById(R.id.key1);
            keyTwo = itemView.findViewById(R.id.key2);
            keyThree = itemView.findViewById(R.id.key3);
            keyFour = itemView.findViewById(R.id.key4);
            moonDesc = itemView.findViewById(R.id.moonDesc);
            moonImg = itemView.findViewById(R.id.moonImg);
            moonBackground.setOnClickListener(view -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onMoonItemClick(position);
                }
            });
        }
        public void bind(MoonItemModel moonItemModel) {
            if(moonHead!=null){
                moonHead.setText(moonItemModel.getMoonHead());
            }
            if(moonDesc!=null){
                moonDesc.setText(moonItemModel.getMoonDesc());
            }
            // Loads with the loading drawable shown until the image arrives, and runs on every
            // bind whatever the model holds.
            Glide.with(itemView.getContext()).load(moonItemModel.getMoonImg())
                    .placeholder(R.drawable.loading)
                    .into(moonImg);
        }

    }

    /**
     * Star sign calculator row with a front and a back image. Each image has its own placeholder,
     * and the starSignCal card is the tap target.
     */
    private static class StarCardViewHolder extends RecyclerView.ViewHolder {
        TextView starDesc,starHeader,starBtnText;
        ImageView starFrontImg,starBackImg;
        public StarCardViewHolder(@NonNull View itemView) {
            super(itemView);
            CardView starSignCal = itemView.findViewById(R.id.starSignCal);
            starDesc=itemView.findViewById(R.id.descText);
            starHeader=itemView.findViewById(R.id.starCalHeader);
            starFrontImg=itemView.findViewById(R.id.frontImg);
            starBackImg=itemView.findViewById(R.id.backImg);
            starBtnText=itemView.findViewById(R.id.btnforbuy);
            starSignCal.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onStarCalItemClick(position);
                }
            });
        }
        public void bind(StarCalculatorItemModel starCalculatorItemModel) {
            if (starDesc!=null){
                starDesc.setText(starCalculatorItemModel.getStarDesc());
            }
            if (starBtnText!=null){
                starBtnText.setText(starCalculatorItemModel.getStarBtnText());
            }
            if (starHeader!=null){
                starHeader.setText(starCalculatorItemModel.getStarHeader());
            }

            // The listener returns false from both callbacks and does nothing else, so Glide's
            // normal result and error handling still apply to starFrontImg.
            Glide.with(itemView.getContext())
                    .load(starCalculatorItemModel.getStarFrontImg())
                    .placeholder(R.drawable.icon_star_compatibility)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(starFrontImg);

            Glide.with(itemView.getContext())
                    .load(starCalculatorItemModel.getStarBackImg())
                    .placeholder(R.drawable.placeholder_shape)
                    .into(starBackImg);
        }
    }

    /**
     * Tarot row with an optional title, an optional header and a shimmering image. The
     * tarotSection card is the tap target.
     */
    private static class TaroCardViewHolder extends RecyclerView.ViewHolder {
        TextView text,taroHeader;
        ImageView imageView;
        ShimmerFrameLayout shimmer;
        public TaroCardViewHolder(@NonNull View itemView) {
            super(itemView);
            CardView tarotSection=itemView.findViewById(R.id.tarotSection);
            text=itemView.findViewById(R.id.taroTxt);
            taroHeader=itemView.findViewById(R.id.taroHeader);
            imageView=itemView.findViewById(R.id.tarotImg);
            shimmer=itemView.findViewById(R.id.shimmer_taro);

            tarotSection.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onTaroItemClick(position);
                }
            });
        }

        public void bind(TarotItemModel tarotItemModel) {
            // Shimmer starts before the text and the image are set. Only the image listener stops
            // it.
            shimmer.showShimmer(true);
            if(text!=null){
                // Null or empty title hides the view. Content shows it again, because a recycled
                // holder may have hidden it for an earlier row.
                if (tarotItemModel.getTaroTitle() != null && !tarotItemModel.getTaroTitle().isEmpty()) {
                    text.setText(tarotItemModel.getTaroTitle());
                    text.setVisibility(View.VISIBLE); // Ensure it's visible if there's content
                }else{
                    text.setVisibility(View.GONE);
                }
            }
            if(taroHeader!=null){
                if (tarotItemModel.getTaroHeader() != null && !tarotItemModel.getTaroHeader().isEmpty()) {
                    taroHeader.setText(tarotItemModel.getTaroHeader());
                    taroHeader.setVisibility(View.VISIBLE); // Ensure it's visible if there's content
                }else{
                    taroHeader.setVisibility(View.GONE);
                }
            }

            // No placeholder is set, so the shimmer alone covers the image area until either
            // listener callback stops it.
            Glide.with(itemView.getContext())
                    .load(tarotItemModel.getTaroImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            shimmer.hideShimmer();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            shimmer.hideShimmer();
                            return false;
                        }
                    })
                    .into(imageView);
        }

    }

    /**
     * Card with only an image. Tapping forAddCard reports onForAddItemClick with the current
     * position.
     */
    private static class ForAddCardViewHolder extends RecyclerView.ViewHolder {
        ImageView addImg;
        ShimmerFrameLayout shimmer;
        public ForAddCardViewHolder(@NonNull View itemView) {
            super(itemView);
            CardView forAddCard = itemView.findViewById(R.id.forAddCard);
            addImg = itemView.findViewById(R.id.forAddImg);
            shimmer=itemView.findViewById(R.id.imageShimmer_forAdd);
            forAddCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onForAddItemClick(position);
                }
            });
        }
        public void bind(ForAddItemModel forAddItemModel) {
            // Same shimmer pattern as the blog row: start before the load and stop in both the
            // failure and the success callback, over a placeholder_shape drawable.
            shimmer.showShimmer(true);
            Glide.with(itemView.getContext()).load(forAddItemModel.getImageAddUrl())
                    .placeholder(R.drawable.placeholder_shape)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            shimmer.hideShimmer();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            shimmer.hideShimmer();
                            return false;
                        }
                    })
                    .into(addImg);
        }

    }

    /**
     * Premium natal row. bind fills the description, the button text and the image; the natalCard
     * is the tap target.
     */
    private static class NatalPremiumItemViewHolder extends RecyclerView.ViewHolder {
        TextView title,natalHead,natalDesc,natalBtnText;
        CardView natalCard;
        ImageView natalImg;

        public NatalPremiumItemViewHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.premiumTitle);
            natalCard=itemView.findViewById(R.id.natalCard);
            natalHead=itemView.findViewById(R.id.headTxt);
            natalDesc=itemView.findViewById(R.id.descTxt);
            natalBtnText=itemView.findViewById(R.id.btn);
            natalImg=itemView.findViewById(R.id.imgfirst);
            natalCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onPremiumNatalItemClick(position);
                }
            });
        }

        /**
         * Reads only the natal group of getters from PremiumItemModel. The other premium holders
         * read their own groups from the same model class.
         */
        public void bind(PremiumItemModel premiumItemModel) {
            if(natalDesc!=null){
                natalDesc.setText(premiumItemModel.getNatalDesc());
            }
            if(natalBtnText!=null){
                natalBtnText.setText(premiumItemModel.getNatalButtonText());
            }
            Glide.with(itemView.getContext()).load(premiumItemModel.getNatalImageUrl())
                    .placeholder(R.drawable.loading)
                    .into(natalImg);
        }
    }

    /**
     * Premium star row fed from the star group of PremiumItemModel getters. The starCard reports
     * onPremiumNStarItemClick.
     */
    private static class StarPremiumItemViewHolder extends RecyclerView.ViewHolder {
        TextView starHead, starDesc,starBtnText;
        CardView starCard;
        ImageView starImg;


        public StarPremiumItemViewHolder(@NonNull View itemView) {
            super(itemView);
            starCard=itemView.findViewById(R.id.starCard);
            starHead=itemView.findViewById(R.id.starTxt);
            starDesc=itemView.findViewById(R.id.stardescTxt);
            starBtnText=itemView.findViewById(R.id.starbtn);
            starImg=itemView.findViewById(R.id.imgsecond);
            starCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onPremiumNStarItemClick(position);
                }
            });
        }

        public void bind(PremiumItemModel premiumItemModel) {
            if(starHead!=null){
                starHead.setText(premiumItemModel.getStarTitle());
            }
            if(starDesc!=null){
                starDesc.setText(premiumItemModel.getStarDesc());
            }
            if(starBtnText!=null){
                starBtnText.setText(premiumItemModel.getStarButtonText());
            }
            Glide.with(itemView.getContext()).load(premiumItemModel.getStarImageUrl())
                    .placeholder(R.drawable.loading)
                    .into(starImg);
        }

    }

    /**
     * Premium solar row fed from the solar group of PremiumItemModel getters. The card reports
     * onPremiumSolarItemClick.
     */
    private static class SolarPremiumItemViewHolder extends RecyclerView.ViewHolder {
        TextView solarHead, solarDesc,solarBtnText;
        CardView solarCard;
        ImageView solarImg;


        public SolarPremiumItemViewHolder(@NonNull View itemView) {
            super(itemView);
            solarCard=itemView.findViewById(R.id.solorCard);
            solarHead=itemView.findViewById(R.id.solarHeadTxt);
            solarDesc=itemView.findViewById(R.id.solardescTxt);
            solarBtnText=itemView.findViewById(R.id.solarbtn);
            solarImg=itemView.findViewById(R.id.imgthird);

            solarCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onPremiumSolarItemClick(position);
                }
            });
        }
        public void bind(PremiumItemModel premiumItemModel) {
            if(solarHead!=null){
                solarHead.setText(premiumItemModel.getSolarTitle());
            }
            if(solarDesc!=null){
                solarDesc.setText(premiumItemModel.getSolarDesc());
            }
            if(solarBtnText!=null){
                solarBtnText.setText(premiumItemModel.getSolarButtonText());
            }
            Glide.with(itemView.getContext()).load(premiumItemModel.getSolarImageUrl())
                    .placeholder(R.drawable.loading)
                    .into(solarImg);
        }
    }

    /**
     * Premium life row fed from the life group of PremiumItemModel getters. The lifeForCastCard
     * reports onPremiumLifeItemClick.
     */
    private static class LifePremiumItemViewHolder extends RecyclerView.ViewHolder {
        TextView lifeHead, lifeDesc,lifeBtnText;
        CardView lifeCard;
        ImageView lifeImg;


        public LifePremiumItemViewHolder(@NonNull View itemView) {
            super(itemView);
            lifeCard=itemView.findViewById(R.id.lifeForCastCard);
            lifeHead=itemView.findViewById(R.id.lifeTxt);
            lifeDesc=itemView.findViewById(R.id.lifedescTxt);
            lifeBtnText=itemView.findViewById(R.id.lifebtn);
            lifeImg=itemView.findViewById(R.id.imgfourth);

            lifeCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onPremiumLifeItemClick(position);
                }
            });
        }

        public void bind(PremiumItemModel premiumItemModel) {
            if(lifeHead!=null){
                lifeHead.setText(premiumItemModel.getLifeTitle());
            }
            if(lifeDesc!=null){
                lifeDesc.setText(premiumItemModel.getLifeDesc());
            }
            if(lifeBtnText!=null){
                lifeBtnText.setText(premiumItemModel.getLifeButtonText());
            }
            Glide.with(itemView.getContext()).load(premiumItemModel.getLifeImageUrl())
                    .placeholder(R.drawable.loading)
                    .into(lifeImg);
        }
    }

    /**
     * Premium love row fed from the love group of PremiumItemModel getters. The loveCard reports
     * onPremiumLoveItemClick.
     */
    private static class LovePremiumItemViewHolder extends RecyclerView.ViewHolder {
        TextView loveHead, loveDesc,loveBtnText;
        CardView loveCard;
        ImageView loveImg;


        public LovePremiumItemViewHolder(@NonNull View itemView) {
            super(itemView);
            loveCard=itemView.findViewById(R.id.loveCard);
            loveHead=itemView.findViewById(R.id.loveHeadTxt);
            loveDesc=itemView.findViewById(R.id.lovedescTxt);
            loveBtnText=itemView.findViewById(R.id.lovebtn);
            loveImg=itemView.findViewById(R.id.imgfifth);

            loveCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onPremiumLoveItemClick(position);
                }
            });
        }

        public void bind(PremiumItemModel premiumItemModel) {
            if(loveHead!=null){
                loveHead.setText(premiumItemModel.getLoveTitle());
            }
            if(loveDesc!=null){
                loveDesc.setText(premiumItemModel.getLoveDesc());
            }
            if(loveBtnText!=null){
                loveBtnText.setText(premiumItemModel.getLoveButtonText());
            }
            Glide.with(itemView.getContext()).load(premiumItemModel.getLoveImageUrl())
                    .placeholder(R.drawable.loading)
                    .into(loveImg);
        }

    }

    /**
     * Premium vedic row fed from the vedic group of PremiumItemModel getters. The vedicCard
     * reports onPremiumVedicItemClick.
     */
    private static class VedicPremiumItemViewHolder extends RecyclerView.ViewHolder {
        TextView vedicHead, vedicDesc,vedicBtnText;
        CardView vedicCard;
        ImageView vedicImg;


        public VedicPremiumItemViewHolder(@NonNull View itemView) {
            super(itemView);
            vedicCard=itemView.findViewById(R.id.vedicCard);
            vedicHead=itemView.findViewById(R.id.vedicTxt);
            vedicDesc=itemView.findViewById(R.id.vedicdescTxt);
            vedicBtnText=itemView.findViewById(R.id.vedicbtn);
            vedicImg=itemView.findViewById(R.id.imgsixth);

            vedicCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position=getBindingAdapterPosition();
                    itemClickListener.onPremiumVedicItemClick(position);
                }
            });
        }

        public void bind(PremiumItemModel premiumItemModel) {
            if(vedicHead!=null){
                vedicHead.setText(premiumItemModel.getVedicTitle());
            }
            if(vedicDesc!=null){
                vedicDesc.setText(premiumItemModel.getVedicDesc());
            }
            if(vedicBtnText!=null){
                vedicBtnText.setText(premiumItemModel.getVedicButtonText());
            }
            Glide.with(itemView.getContext()).load(premiumItemModel.getVedicImageUrl())
                    .placeholder(R.drawable.loading)
                    .into(vedicImg);
        }

    }
    /**
     * Groups three optional cards: solar, synastry and birth chart. Each is shown or hidden by its
     * own flag in AllPagesItemModel. The solar and birth taps choose a destination inside this
     * holder instead of going through DashboardItemClickListener.
     */
    public static class ForPagesViewHolder extends RecyclerView.ViewHolder{
        ImageView solarImg,synastryImg,birthImg;
        TextView birthHeading,solarDescription,synastryDescription,birthDescription;
        CardView birthCard,solarCard,synastryCard;
        ShimmerFrameLayout shimmer,synastryShimmer;
        ConstraintLayout mainCard;
        public ForPagesViewHolder(@NonNull View itemView) {
            super(itemView);
            solarImg=itemView.findViewById(R.id.solar_image);
            synastryImg=itemView.findViewById(R.id.synastry_image);
            birthImg=itemView.findViewById(R.id.birth_chart_image);
            solarDescription=itemView.findViewById(R.id.solar_desc_txt);
            synastryDescription=itemView.findViewById(R.id.synastry_desc_txt);
            birthDescription=itemView.findViewById(R.id.birth_desc_txt);
            birthCard=itemView.findViewById(R.id.birth_chart_card);
            solarCard=itemView.findViewById(R.id.solar_card);
            synastryCard=itemView.findViewById(R.id.synastry_card);
            birthHeading=itemView.findViewById(R.id.txt_birth_heading);
            mainCard=itemView.findViewById(R.id.mainCard);
            shimmer=itemView.findViewById(R.id.imageShimmerForSolar);
            synastryShimmer=itemView.findViewById(R.id.imageShimmerForSynastry);

            // The outer mainCard tap goes to onAllCardsItemClick. A tap on an inner card with its
            // own listener is consumed by that card, so mainCard fires only for the area outside
            // them.
            mainCard.setOnClickListener(v -> {
                if(itemClickListener!=null){
                    int position = getBindingAdapterPosition();
                    itemClickListener.onAllCardsItemClick(position);
                }
            });

        }

        public void bind(AllPagesItemModel allPagesItemModel) {
            // All three descriptions are set up front, whatever their visibility, straight from
            // the model's fields. A null description therefore shows as empty text.
            solarDescription.setText(allPagesItemModel.solarDescription);
            synastryDescription.setText(allPagesItemModel.synastryDescription);
            birthDescription.setText(allPagesItemModel.birthDescription);

            if(allPagesItemModel.solarVisible){
                solarCard.setVisibility(View.VISIBLE);
                if(allPagesItemModel.solarImg!=null){
                    // Shimmer starts only when there is an image to load, and both listener
                    // callbacks stop it. With no image, the shimmer keeps whatever state an
                    // earlier bind left.
                    shimmer.showShimmer(true);

                    Glide.with(itemView.getContext())
                            .load(allPagesItemModel.solarImg)
                            .placeholder(R.drawable.placeholder_shape)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    shimmer.hideShimmer();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    shimmer.hideShimmer();
                                    return false;
                                }
                            })
                            .into(solarImg);
                }
                solarDescription.setText(allPagesItemModel.solarDescription);
                // A null colour falls back to a fixed default. A non-null string that parseColor
                // cannot read throws, which stops this bind before the synastry and birth cards
                // are set.
                if(allPagesItemModel.solarCardBgColour!=null){
                    solarCard.setCardBackgroundColor(Color.parseColor(allPagesItemModel.solarCardBgColour));
                }else{
                    solarCard.setCardBackgroundColor(Color.parseColor("#20ffffff"));
                }
                String clickAction = allPagesItemModel.solarBtnColour;
                // Set on every bind, and setOnClickListener replaces the listener from an earlier
                // bind, so the tap always acts on the current row's holder.
                solarCard.setOnClickListener(view -> {
                    Context context = itemView.getContext();
                    // With a profile, bottom navigation moves to state 1 and "NewBirthFragment" is
                    // passed with TAB "solar" and TAB_INDEX 1 to the dashboard listener. Without a
                    // profile, NewAddProfile is started and a toast explains that a profile must
                    // be added.
                    if (ProfileUtils.INSTANCE.isProfileAvailable(context)) {
                        NewBirthFragment newBirthFragment = new NewBirthFragment();
                        Bundle dataToSend = new Bundle();
                        dataToSend.putString("TAB","solar");
                        dataToSend.putInt("TAB_INDEX",1);
                        // The navigation state is changed before the listener is called, so
                        // whatever the listener triggers already sees state 1.
                        BottomNavigationModel.getInstance().changeState(1);
                        listener.onItemClick("NewBirthFragment",dataToSend);
                    } else {
                        context.startActivity(new Intent(context,NewAddProfile.class));
                        Toast.makeText(context,context.getString(R.string.add_a_profile_to_get_started),Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                solarCard.setVisibility(View.GONE);
            }

            if(allPagesItemModel.synastryVisible){
                synastryCard.setVisibility(View.VISIBLE);
                if(allPagesItemModel.synastryImg!=null){
                    synastryShimmer.showShimmer(true);
                    Glide.with(itemView.getContext())
                            .load(allPagesItemModel.synastryImg)
                            .placeholder(R.drawable.placeholder_shape)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    synastryShimmer.hideShimmer();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    synastryShimmer.hideShimmer();
                                    return false;
                                }
                            })
                            .into(synastryImg);
                }
                synastryDescription.setText(allPagesItemModel.synastryDescription);
                if(allPagesItemModel.synastryCardBgColour!=null){
                    synastryCard.setCardBackgroundColor(Color.parseColor(allPagesItemModel.synastryCardBgColour));
                }else{
                    synastryCard.setCardBackgroundColor(Color.parseColor("#20ffffff"));
                }
                String clickAction = allPagesItemModel.synastryBtnColour;
                synastryCard.setOnClickListener(view -> {
                    // A synastry tap only sets bottom navigation state 3. It checks no profile and
                    // calls neither listener.
                    BottomNavigationModel.getInstance().changeState(3);

                });
            }else{
                synastryCard.setVisibility(View.GONE);
            }

            if(allPagesItemModel.birthVisible){
                birthCard.setVisibility(View.VISIBLE);
                if(allPagesItemModel.birthImg!=null){
                    // The birth image loads without a shimmer and uses birth_chart_src as its
                    // placeholder. With no image, the layout's own drawable stays.
                    Glide.with(itemView.getContext())
                            .load(allPagesItemModel.birthImg)
                            .placeholder(R.drawable.birth_chart_src)
                            .into(birthImg);
                }
                birthDescription.setText(allPagesItemModel.birthDescription);
                // birthTitle is the only heading this holder sets. The solar and synastry cards
                // keep their layout headings.
                birthHeading.setText(allPagesItemModel.birthTitle);
                if(allPagesItemModel.birthCardBgColour!=null){
                    birthCard.setCardBackgroundColor(Color.parseColor(allPagesItemModel.birthCardBgColour));
                }else{
                    birthCard.setCardBackgroundColor(Color.parseColor("#20ffffff"));
                }
                birthCard.setOnClickListener(view -> {
                    Context context = itemView.getContext();
                    // Same profile check as the solar tap, but the bundle carries only TAB "birth"
                    // and no TAB_INDEX, so the receiver finds that key absent.
                    if (ProfileUtils.INSTANCE.isProfileAvailable(context)) {
                        NewBirthFragment newBirthFragment = new NewBirthFragment();
                        Bundle birthDataToSend = new Bundle();
                        birthDataToSend.putString("TAB","birth");
                        BottomNavigationModel.getInstance().changeState(1);
                        listener.onItemClick("NewBirthFragment",birthDataToSend);
                    } else {
                        context.startActivity(new Intent(context,NewAddProfile.class));
                        Toast.makeText(context,context.getString(R.string.add_a_profile_to_get_started),Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                birthCard.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Each method receives the binding adapter position of the tapped row at tap time, which
     * indexes the same items list the adapter was built with. onAllCardsItemClick is fired by the
     * pages row's mainCard; the all-cards row wires no tap.
     */
    public interface DashboardItemClickListener {
        void onTaroItemClick(int position);
        void onStarCalItemClick(int position);
        void onMoonItemClick(int position);
        void onTransitItemClick(int position);
        void onPredictionItemClick(int position);
        void onVedicBirthItemClick(int position);
        void onPremiumNatalItemClick(int position);
        void onPremiumNStarItemClick(int position);
        void onPremiumSolarItemClick(int position);
        void onPremiumLifeItemClick(int position);
        void onPremiumLoveItemClick(int position);
        void onPremiumVedicItemClick(int position);
        void onAnalyzeCardClick(int position);
        void onBlogItemClick(int position);
        void onForAddItemClick(int position);
        void onAllCardsItemClick(int position);
    }
    /**
     * Receives a target string and a Bundle of arguments. The only calls here pass
     * "NewBirthFragment" with a TAB key, after bottom navigation has been set to state 1.
     */
    public interface OnItemClickDashboard{
        void onItemClick(String link,Bundle data);
    }

}
