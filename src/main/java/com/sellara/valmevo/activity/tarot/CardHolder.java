/*
 * RecyclerView adapter that inflates one tarot item layout per card and plays a slide-in animation
 * on each row as it binds. The card data itself is not put into the views. A tap on a row's icon
 * reports the card at that position through the listener given to setOnCardClick.
 */
package com.sellara.valmevo.activity.tarot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;

import java.util.List;

public class CardHolder extends RecyclerView.Adapter<CardHolder.CardView> {

    private List<Card> cards;
    public CardHolder(List<Card> cards) {
        this.cards = cards;
    }
    @Override
    public CardView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yes_no_tarot_item,parent,false);
        return new CardView(view);
    }

    @Override
    public void onBindViewHolder(CardView holder, int position) {
        Card card = cards.get(position);
        // The animation replays each time a holder is bound, including when rows scroll back into
        // view.
        setAnimation(holder.parent, position);
    }
    private void setAnimation(View viewToAnimate, int position) {
        // Every bound item slides in from the left
        Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.slide_in_left);
        viewToAnimate.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed to the constructor. The adapter keeps that same
        // reference, so changes to the list appear only after a notify call.
        return cards.size();
    }

    class CardView extends RecyclerView.ViewHolder{
        ImageView icon;
        androidx.cardview.widget.CardView parent;
        CardView(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cardIcon);
            parent = itemView.findViewById(R.id.parent);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition is read at tap time, so the reported card matches the row even
                    // after the holder has been reused.
                    cardClick.onClick(cards.get(getPosition()));
                }
            });
        }
    }
    /**
     * The listener is read only when an icon is tapped, so it can be set or replaced after the
     * rows are built.
     */
    public void setOnCardClick(onCardClick cardClick) {
        this.cardClick = cardClick;
    }
    private onCardClick cardClick;
    public interface onCardClick{
        void onClick(Card card);
    }
}
