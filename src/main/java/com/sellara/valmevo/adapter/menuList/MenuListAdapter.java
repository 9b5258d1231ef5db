/*
 * Shows menu entries in a RecyclerView, using ListAdapter so that list updates are diffed with the
 * supplied callback. Each row's holder wraps a generated view binding and fills it with title,
 * description, colors and a premium badge. A tap on the row sends the entry's id to the
 * GetSelectItem listener passed in at construction.
 */
package com.sellara.valmevo.adapter.menuList;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.MenuListBinding;
import com.sellara.valmevo.model.menuList.MenuList;

public class MenuListAdapter extends ListAdapter<MenuList, MenuListAdapter.MyViewHolder> {

    /**
     * Called from every row's click listener without a null check, so a listener must be supplied.
     */
    private GetSelectItem getSelectItem;



    /**
     * Receives only the tapped entry's id, not its position, so a click still resolves correctly
     * after the list is reordered by a diff.
     */
    public interface GetSelectItem {
        void clickItem(int id);
    }

    /**
     * The diff callback decides which items and contents match when a new list is submitted, and
     * so which rows get rebound.
     */
    public MenuListAdapter(@NonNull DiffUtil.ItemCallback<MenuList> diffCallback, GetSelectItem getSelectItem) {
        super(diffCallback);
        this.getSelectItem =  getSelectItem;
    }

    @NonNull
    @Override
    public MenuListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list,parent,false);
        return new MenuListAdapter.MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuListAdapter.MyViewHolder holder, int position) {
        holder.bind(getItem(position));

    }

    /**
     * Declared as an inner class so its click handler can reach the adapter's listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        MenuListBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Attaches the generated binding to the view already inflated in onCreateViewHolder,
            // instead of inflating a second copy.
            binding = MenuListBinding.bind(itemView);
        }

        public void bind(final MenuList menuList) {

            binding.title.setText(menuList.getTitle());
            binding.desc.setText(menuList.getDesc());

            // getTitleBackground is applied as a packed color int, not a resource id.
            binding.title.setBackgroundColor(menuList.getTitleBackground());

            // Only exactly 1 shows the badge. Any other value sets GONE, which also clears a badge
            // left over from a recycled row.
            if (menuList.getPremiumProfile() == 1) {
                binding.premiumImg.setVisibility(View.VISIBLE);
            } else {
                binding.premiumImg.setVisibility(View.GONE);
            }

            int[] colorsStartGradient = {
                    menuList.getItemLayoutBackground1(),
                    menuList.getItemLayoutBackground2()
            };


            // Fades left to right from the first background color to the second.
            GradientDrawable startGradient = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, colorsStartGradient);
            startGradient.setCornerRadius(0f);
           

            binding.selectItem.setBackground(startGradient);


            // The listener is replaced on every bind, so a recycled row reports the id of the
            // entry it now shows.
            binding.selectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSelectItem.clickItem(menuList.getId());
                }
            });

        }
    }


}
