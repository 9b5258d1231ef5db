/*
 * Binds a list of TaroDataClass entries to taro_img_layout_item rows, with Glide loading each
 * entry's image string into the row's ImageView. The holder class also implements a click handler
 * that looks up the tapped entry and logs its index.
 */
package com.sellara.valmevo.activity.solarReturn.tarot;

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
import com.sellara.valmevo.activity.tarot.TaroDataClass;

import java.util.List;

public class RecyclerviewTaroDemoAdapter extends RecyclerView.Adapter<RecyclerviewTaroDemoAdapter.MyViewHolder>{
    Context mContext;
    /**
     * The list is kept by reference; getItemCount and onClick both read it directly.
     */
    List<TaroDataClass> mListTaroImg;

    public RecyclerviewTaroDemoAdapter(Context mContext, List<TaroDataClass> mListTaroImg) {
        this.mContext = mContext;
        this.mListTaroImg = mListTaroImg;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.taro_img_layout_item,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerviewTaroDemoAdapter.MyViewHolder holder, int position) {

        String imageTaro = mListTaroImg.get(position).getImageTaro();

        // Glide ties the request to mContext. Binding a recycled holder starts a new load into the
        // same ImageView, which replaces that view's previous request.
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
            cardImg = (ImageView)itemView.findViewById(R.id.imageView);



        }

        @Override
        public void onClick(View view) {
            // The binding-adapter position is read at tap time, so it reflects the row as
            // currently bound; the entry found is only used to log the index.
            int positon = getBindingAdapterPosition();
            TaroDataClass tdc = mListTaroImg.get(positon);

            Log.d("POS_TAP_CHECK", "onClick: "+positon);
        }
    }
}
