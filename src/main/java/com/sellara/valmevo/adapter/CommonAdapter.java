/*
 * Renders a mixed vertical list of CommonLayoutType items, where each item's type field picks one
 * of seven layouts and view holders. getItemViewType hands that type to RecyclerView,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back and
 * fills it from the item's fields. The fields change meaning by type: for example, color holds a
 * hex tint in some layouts and a buyer count in the price card. Type 2 nests a horizontal,
 * page-snapping carousel driven by a second CommonAdapter over the item's own list, so the adapter
 * renders itself recursively.
 */
package com.sellara.valmevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.CirclePagerIndicatorDecoration;
import com.sellara.valmevo.R;
import com.sellara.valmevo.model.CommonLayoutType;

import java.util.ArrayList;

// Creating a custom RecyclerView.Adapter
public class CommonAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so later changes to the caller's list show up only after the
     * caller notifies this adapter.
     */
    private ArrayList<CommonLayoutType> dataSet;
    /**
     * Snapshot of the list size at construction; it does not follow later additions or removals.
     */
    int total_types;
    /**
     * Used to build the nested adapter and its layout manager, and as the Glide request context.
     */
    private Context context;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param dataList ArrayList<CommonLayoutType> containing the data to populate views to be used
     * by RecyclerView.
     */
    public CommonAdapter(ArrayList<CommonLayoutType> dataList, Context context) {
        dataSet = dataList;
        this.context = context;
        total_types = dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The model's type value is used directly as the view type, so it must be one of the cases
        // 0 to 6 handled in onCreateViewHolder and onBindViewHolder.
        return dataSet.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Each type maps to one layout. Types 1 and 6 share common_title_layout but get different
        // holder classes, so RecyclerView pools them separately.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.features_layout_item, parent, false);

                viewHolder = new Layout1(view);
                return viewHolder;

            case 1:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.common_title_layout, parent, false);

                viewHolder = new Layout2(view1);
                return viewHolder;

            case 2:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.common_recyclerview_layout, parent, false);

                viewHolder = new Layout3(view2);
                return viewHolder;
            case 3:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.landing_testimonial_layout, parent, false);

                viewHolder = new Layout4(view3);
                return viewHolder;
            case 4:
                View view5 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.price_layout_item, parent, false);

                viewHolder = new Layout5(view5);
                return viewHolder;
            case 5:
                View view6 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.features_banner_img_layout_item, parent, false);

                viewHolder = new Layout6(view6);
                return viewHolder;
            case 6:
                View view7 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.common_title_layout, parent, false);

                viewHolder = new Layout7(view7);
                return viewHolder;
        }
        // Reached only for a viewType outside 0 to 6.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonLayoutType data = dataSet.get(position);
        if (data != null) {
            // Switches on the item's type again, not on the holder's class, so each cast below
            // relies on getItemViewType having returned the same type for this position.
            switch (data.type) {
                // Feature card: an empty title is hidden with GONE so it takes no space, and title
                // must be non-null for isEmpty. color is stored without the leading hash, so
                // "FF5722" becomes "#FF5722" before parsing. A malformed value makes
                // Color.parseColor throw IllegalArgumentException.
                case 0:
                    if(!data.title.isEmpty()){
                        ((Layout1) holder).title.setText(data.title);
                        ((Layout1) holder).title.setVisibility(View.VISIBLE);
                    }else{
                        ((Layout1) holder).title.setVisibility(View.GONE);
                    }

                    ((Layout1) holder).desc.setText(data.desc);
                    ((Layout1) holder).background.setBackgroundColor(Color.parseColor("#"+data.color));
                    ((Layout1) holder).cardView.setCardBackgroundColor(Color.parseColor("#"+data.color));
                    ((Layout1) holder).line.setBackgroundColor(Color.parseColor("#"+data.color));
                    break;
                case 1:
                    ((Layout2) holder).title.setText(data.title);
                    break;
                case 2:

                    // A new child adapter is built on every bind, so a recycled holder drops the
                    // previous carousel's adapter and shows this item's list.
                    CommonAdapter commonAdapter = new CommonAdapter(data.list, context);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                    ((Layout3) holder).recyclerView.setLayoutManager(linearLayoutManager);
                    ((Layout3) holder).recyclerView.setAdapter(commonAdapter);


                    // Makes the horizontal list settle one page at a time when flung.
                    PagerSnapHelper snapHelper = new PagerSnapHelper();

                    // attachToRecyclerView throws IllegalStateException if the RecyclerView
                    // already has a fling listener, so the snap helper is attached only on the
                    // first bind of this view. Later binds of a recycled holder skip it.
                    if (((Layout3) holder).recyclerView.getOnFlingListener() == null) {
                        ((Layout3) holder).recyclerView.setOnFlingListener(null);
                        snapHelper.attachToRecyclerView(((Layout3) holder).recyclerView);
                    }


                    // Without this check, every rebind of a recycled holder would stack another
                    // dot indicator on the same RecyclerView.
                    if (((Layout3) holder).recyclerView.getItemDecorationCount() == 0) {
                        ((Layout3) holder).recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration());
                    }

                    // Asks the newly attached child adapter to lay out its whole list.
                    commonAdapter.notifyDataSetChanged();


                    break;
                // Testimonial card: title is the person's name and img is a drawable resource id,
                // not a URL.
                case 3:
                    ((Layout4) holder).name.setText(data.title);
                    ((Layout4) holder).desc.setText(data.desc);
                    ((Layout4) holder).img.setImageResource(data.img);
                    break;
                // Price card: desc is the old price, drawn struck through by OR-ing the flag into
                // the existing paint flags, and title is the current price. color is reused as a
                // count, so "120" shows "120 People bought this report". cardColor is parsed as
                // given, so it must already include the hash, unlike the other color fields.
                case 4:
                    ((Layout5) holder).strikePrice.setText(data.desc);
                    ((Layout5) holder).mainPrice.setText(data.title);
                    ((Layout5) holder).strikePrice.setPaintFlags(((Layout5) holder).strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    ((Layout5) holder).peopleDesc.setText(data.color+" People bought this report");
                    ((Layout5) holder).headline.setText(data.priceTitle);
                    ((Layout5) holder).priceDesc.setText(data.priceDesc);
                    ((Layout5) holder).discount.setText(data.savePrice);
                    ((Layout5) holder).priceLayout.setBackgroundColor(Color.parseColor(data.cardColor));
                    Log.d("COLOR_CARD", "onBindViewHolder: "+data.cardColor);
                    break;
                // Banner: title holds the image source passed to Glide. Any exception from
                // starting the load is caught and printed, so the card and line tints below are
                // still applied.
                case 5:
                    try {
                        Glide.with(context)
                                .load(data.title)
                                .into(((Layout6) holder).imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((Layout6) holder).cardView.setCardBackgroundColor(Color.parseColor("#"+data.color));
                    ((Layout6) holder).line.setBackgroundColor(Color.parseColor("#"+data.color));

                    break;
                // Plain section title, bound the same way as type 1.
                case 6:
                    ((Layout7) holder).title.setText(data.title);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Holds the feature card's views, looked up once at creation so each bind avoids repeated
     * findViewById calls. Every type-specific holder below follows this pattern.
     */
    public static class Layout1 extends RecyclerView.ViewHolder{

        TextView title,desc;
        ConstraintLayout background;
        CardView cardView;
        LinearLayout line;


        public Layout1(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            background = (ConstraintLayout) itemView.findViewById(R.id.background);
            cardView = (CardView) itemView.findViewById(R.id.cardLayout);
            line = (LinearLayout) itemView.findViewById(R.id.line);
        }
    }

    public static class Layout2 extends RecyclerView.ViewHolder{

        TextView title;


        public Layout2(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
    /**
     * Holds the inner RecyclerView. The snap helper and indicator are attached to it during
     * binding, not here.
     */
    public static class Layout3 extends RecyclerView.ViewHolder{



        RecyclerView recyclerView;


        public Layout3(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    public static class Layout4 extends RecyclerView.ViewHolder{

        TextView name,desc;
        ImageView img;


        public Layout4(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            desc = (TextView) itemView.findViewById(R.id.desc);
        }
    }
    /**
     * Price card holder. The text views are filled in the type 4 branch, and priceLayout takes the
     * parsed cardColor.
     */
    public static class Layout5 extends RecyclerView.ViewHolder{

        TextView strikePrice,mainPrice,peopleDesc,headline,priceDesc,discount;
        CardView cardView;
        ConstraintLayout priceLayout;


        public Layout5(View itemView) {
            super(itemView);
            strikePrice = (TextView) itemView.findViewById(R.id.strikePrice);
            mainPrice = (TextView) itemView.findViewById(R.id.mainPrice);
            peopleDesc = (TextView) itemView.findViewById(R.id.peopleDesc);
            headline = (TextView) itemView.findViewById(R.id.headline);
            priceDesc = (TextView) itemView.findViewById(R.id.priceDesc);
            discount = (TextView) itemView.findViewById(R.id.discount);
            cardView = (CardView) itemView.findViewById(R.id.priceCardView);
            priceLayout = (ConstraintLayout) itemView.findViewById(R.id.priceLayout);

        }
    }

    /**
     * Banner holder: an image plus a card and divider line that share the item's tint.
     */
    public static class Layout6 extends RecyclerView.ViewHolder{

        ImageView imageView;
        CardView cardView;
        LinearLayout line;


        public Layout6(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            cardView = (CardView) itemView.findViewById(R.id.cardLayout);
            line = (LinearLayout) itemView.findViewById(R.id.line);
        }
    }
    public static class Layout7 extends RecyclerView.ViewHolder{

        TextView title;


        public Layout7(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

}
