/*
 * Binds each OrderHistoryItemModel into an inflated order card, one card per list entry. The list
 * is held by reference, so the caller's changes show once it notifies the adapter.
 */
package com.sellara.valmevo.newDashBoard.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.databinding.OrderHistoryCardsItemBinding;
import com.sellara.valmevo.newDashBoard.model.OrderHistoryItemModel;

import java.util.List;

/**
 * The order cards of OrderHistoryPage: order id, product, payment status, date, merchant and amount.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

    private final List<OrderHistoryItemModel> orderHistoryList;

    public OrderHistoryAdapter(List<OrderHistoryItemModel> orderHistoryList) {
        this.orderHistoryList = orderHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context so the card takes the list's theme.
        return new ViewHolder(OrderHistoryCardsItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderHistoryItemModel item = orderHistoryList.get(position);
        // String.valueOf makes the id text; a bare int passed to setText would be taken as a
        // string resource id.
        holder.binding.orderId.setText(String.valueOf(item.getId()));
        holder.binding.productName.setText(item.getDisplayName());
        holder.binding.paymentStatus.setText(item.getPaymentStatus());
        holder.binding.date.setText(item.getDate());
        holder.binding.merchant.setText(item.getMerchant());
        // Amount and currency are joined with one space, e.g. 499 and USD give "499 USD"; a null
        // part prints as "null" through string concatenation.
        holder.binding.amount.setText(item.getAmount() + " " + item.getCurrency());
    }

    @Override
    public int getItemCount() {
        return orderHistoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final OrderHistoryCardsItemBinding binding;

        ViewHolder(OrderHistoryCardsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
