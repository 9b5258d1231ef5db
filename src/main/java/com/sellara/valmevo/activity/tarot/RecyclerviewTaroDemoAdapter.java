/*
 * Binds a list of TaroDataClass items to rows inflated from taro_img_layout_item, loading each
 * item's image string into the row's image view through Glide. The adapter keeps the caller's list
 * and reads it on each bind and count.
 */
package com.sellara.valmevo.activity.tarot;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.R;

import java.util.List;

public class RecyclerviewTaroDemoAdapter extends RecyclerView.Adapter<RecyclerviewTaroDemoAdapter.MyViewHolder> {

    Context mContext;
    /**
     * Stored by reference, so changes the caller makes to this list show only after the adapter is
     * notified.
     */
    List<TaroDataClass> mListTaroImg;

    public RecyclerviewTaroDemoAdapter(Context mContext, List<TaroDataClass> mListTaroImg) {
        this.mContext = mContext;
        this.mListTaroImg = mListTaroImg;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // the layout parameters.
        layout = inflater.inflate(R.layout.taro_img_layout_item, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String imageTaro = mListTaroImg.get(position).getImageTaro();
        Glide.with(mContext).load(imageTaro).into(holder.cardImg);
    }

    @Override
    public int getItemCount() {
        return mListTaroImg.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView cardImg;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardImg= itemView.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects the item's current place after list
            // changes.
            int position = getBindingAdapterPosition();
            TaroDataClass taroDataClass = mListTaroImg.get(position);
            Log.d("POS_TAP_CHECK", "onClick: " + position);
        }
    }
}
