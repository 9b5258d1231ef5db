/*
 * Adapts a list of Card objects to a RecyclerView of yes_no_tarot_item rows. Binding does not read
 * the card: it only replays a slide-in animation on the row's card view. A tap on a row's icon is
 * passed to the listener set through setOnCardClick, along with the Card at that holder's
 * position. setOnCardClick must be called before the first icon tap, because the click handler
 * calls cardClick without a null check.
 */
package com.sellara.valmevo.activity.solarReturn.tarot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;

import java.util.List;

public class CardHolder extends RecyclerView.Adapter<CardHolder.CardView> {
    /**
     * The list is kept by reference; getItemCount and the click handler both read it directly, so
     * changes to it need an adapter notify call.
     */
    private List<Card> cards;
    private onCardClick cardClick;
    public CardHolder(List<Card> cards) {
        this.cards=cards;
    }



    @NonNull
    @Override
    public CardView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardView(LayoutInflater.from(parent.getContext()).inflate(R.layout.yes_no_tarot_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardView holder, int position) {
        Card card = cards.get(position);

         // The animation runs on every bind, so rows that are recycled back into view slide in
         // again.
         setAnimation(holder.parent, position);

    }

    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(),
                android.R.anim.slide_in_left);
        // Start the animation
        viewToAnimate.startAnimation(animation);

    }


    @Override
    public int getItemCount() {
        return cards.size();
    }

    class CardView extends RecyclerView.ViewHolder {
        ImageView icon;
        androidx.cardview.widget.CardView parent;

        CardView(final View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.cardIcon);
            // The view with id parent is the CardView that gets animated in onBindViewHolder.
            parent=itemView.findViewById(R.id.parent);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                 // getPosition gives the holder's position at tap time, so the Card sent is the
                 // one currently shown in that row.
                 cardClick.onClick(cards.get(getPosition()));

                }
            });

        }
    }
    public void setOnCardClick(onCardClick click){
        this.cardClick=click;
    }
    public interface onCardClick{
        void onClick(Card card);
    }

}
