package com.sellara.valmevo.newDashBoard.newPaymentMethod.paymentAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.UserBillingDetailCardsItemBinding
import com.sellara.valmevo.newDashBoard.model.UserBillingDetailsItemModel

/**
 * The saved billing addresses of UserBillingDetailsBottomSheet and UserBillingDetailsManage: name,
 * address and postal code, the default one ticked. With a listener (the manage screen) each row's
 * menu edits, deletes or makes the address the default; without one the menu is hidden.
 */
class UserBillingDetailsAdapter(
    private val items: List<UserBillingDetailsItemModel>,
    private val listener: BillingAddressListener? = null,
) : RecyclerView.Adapter<UserBillingDetailsAdapter.ViewHolder>() {

    interface BillingAddressListener {
        fun onEditAddress(item: UserBillingDetailsItemModel)
        fun onDeleteAddress(item: UserBillingDetailsItemModel)
        fun onSetDefaultAddress(item: UserBillingDetailsItemModel)
    }

    class ViewHolder(val binding: UserBillingDetailCardsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        UserBillingDetailCardsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            name.text = item.name
            address.text = listOf(item.address1, item.address2, item.city, item.state, item.country)
                .filter { it.isNotBlank() }
                .joinToString(", ")
            postalCode.text = item.postalCode
            checkIcon.visibility = if (item.isDefault) View.VISIBLE else View.INVISIBLE
            defaultTxt.visibility = if (item.isDefault) View.VISIBLE else View.GONE
            menu.visibility = if (listener == null) View.GONE else View.VISIBLE
            menu.setOnClickListener { anchor ->
                val actions = listener ?: return@setOnClickListener
                PopupMenu(anchor.context, anchor).apply {
                    menu.add(0, 1, 0, anchor.context.getString(R.string.edit))
                    menu.add(0, 2, 1, anchor.context.getString(R.string.delete))
                    if (!item.isDefault) menu.add(0, 3, 2, anchor.context.getString(R.string.set_as_default))
                    setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            1 -> actions.onEditAddress(item)
                            2 -> actions.onDeleteAddress(item)
                            else -> actions.onSetDefaultAddress(item)
                        }
                        true
                    }
                }.show()
            }
        }
    }

    override fun getItemCount() = items.size
}

/** The addresses of a user-billing/all answer, whose "response" lists them. */
fun userBillingDetailsOf(body: JsonObject?): List<UserBillingDetailsItemModel> {
    val list = body?.getAsJsonArray("response") ?: return emptyList()
    return list.map { element ->
        val o = element.asJsonObject
        fun text(key: String) = o.get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        UserBillingDetailsItemModel(
            o.get("id").asInt,
            o.get("user_id").asInt,
            text("name"),
            text("address_line1"),
            text("address_line2"),
            text("country"),
            text("state"),
            text("city"),
            text("postal_code"),
            text("mobile_number"),
            text("created_at"),
            text("updated_at"),
            o.get("is_default").asBoolean
        )
    }
}
