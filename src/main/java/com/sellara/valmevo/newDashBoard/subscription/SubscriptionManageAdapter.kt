/*
 * Binds each plan model to one card view for a RecyclerView: onCreateViewHolder inflates the card
 * binding, and onBindViewHolder fills every field from the item at that position. The list is read
 * both for the count and on each bind. Nothing here tells the view about changes, so the list is
 * treated as fixed.
 */
package com.sellara.valmevo.newDashBoard.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.SubscriptionManageCardsItemBinding

/**
 * The plan cards of SubscriptionManage. A tap on a card hands its id and duration to
 * [SubscriptionManage.onCardClicked] (renew a cancelled plan, else cancel it).
 */
class SubscriptionManageAdapter(
    private val activity: SubscriptionManage,
    private val items: List<SubscriptionManageItemModel>,
) : RecyclerView.Adapter<SubscriptionManageAdapter.ViewHolder>() {

    class ViewHolder(val binding: SubscriptionManageCardsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        SubscriptionManageCardsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            orderId.text = item.id.toString()
            orderName.text = item.displayName
            duration.text = item.duration
            amountTxt.text = "${item.currency} ${item.discountedAmount}"
            // Shows used over allowed premium profiles; for example, premiumProfileCount "2" and
            // profileLimit 5 give "2/5".
            profileLimit.text = "${item.premiumProfileCount}/${item.profileLimit}"
            startDate.text = item.activationDate
            endDate.text = item.upto
            status.text = item.status
            playStoreTxt.text = item.merchantName
            // A merchant name that is empty or only whitespace hides the label and frees its
            // space.
            playStoreTxt.visibility = if (item.merchantName.isBlank()) View.GONE else View.VISIBLE
            // Both this label and the delete button follow isCancelled. Views are recycled, so
            // each branch sets its value explicitly.
            cancelTxt.text = root.context.getString(if (item.isCancelled) R.string.renew else R.string.cancel)
            deleteButton.visibility = if (item.isCancelled) View.GONE else View.VISIBLE
            OderCard.setOnClickListener { activity.onCardClicked(item.id, item.duration) }
        }
    }

    override fun getItemCount() = items.size
}
