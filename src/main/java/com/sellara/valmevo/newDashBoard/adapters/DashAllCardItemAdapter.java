/*
 * Feeds a RecyclerView of plain text rows, one title per AllCardsItemModel, each row a TextView
 * built in code with no layout file. setAllCardItems copies the given list into the adapter's own
 * list, so later changes to the caller's list show only after it is called again.
 */
package com.sellara.valmevo.newDashBoard.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.newDashBoard.model.AllCardsItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal card strip inside the legacy dashboard list: one card title per item.
 */
public class DashAllCardItemAdapter extends RecyclerView.Adapter<DashAllCardItemAdapter.CardViewHolder> {
    private final Context context;
    private final List<AllCardsItemModel> allCardItems = new ArrayList<>();

    public DashAllCardItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null empties the strip. Nothing is notified here, so the caller must notify the adapter
     * after setting for the list to redraw.
     */
    public void setAllCardItems(List<AllCardsItemModel> items) {
        allCardItems.clear();
        if (items != null) {
            allCardItems.addAll(items);
        }
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Padding is in raw pixels, not dp, so it takes less room on denser screens.
        view.setPadding(32, 24, 32, 24);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.title.setText(allCardItems.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return allCardItems.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CardViewHolder(@NonNull TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
