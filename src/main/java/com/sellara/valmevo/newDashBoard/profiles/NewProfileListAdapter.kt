/*
 * Binds one row for each entry of a filtered view of profiles and forwards taps and menu picks to
 * the listener, with the profile or its id. The filtered view is recomputed from profiles and
 * query on every count and bind. Positions therefore refer to filtered rows, and a change to
 * profiles shows only after a notify call.
 */
package com.sellara.valmevo.newDashBoard.profiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.NewProfileListItemBinding

/**
 * Rows of the user's profiles (name, birth date and time, place). A tap on a row reports the
 * profile; outside the plain profile list (profileListOnly) each row's menu offers edit and
 * delete. filter narrows the rows to names containing the query.
 */
class NewProfileListAdapter(
    private val profiles: MutableList<NewProfileListModel>,
    private val listener: ProfileActionListener,
    private val tenKundliOnly: Boolean,
    private val inputMatchOnly: Boolean,
    private val synastryOnly: Boolean,
    private val profileListOnly: Boolean
) : RecyclerView.Adapter<NewProfileListAdapter.ProfileViewHolder>() {

    /**
     * Implemented by the hosting screen. The click gets the whole profile, while edit and delete
     * get only its id.
     */
    interface ProfileActionListener {
        fun onItemClick(profile: NewProfileListModel)
        fun onDeleteProfile(profileId: Int)
        fun onEditProfile(profileId: Int)
    }

    /**
     * Empty shows every profile; it is set only through filter.
     */
    private var query: String = ""

    private val shown: List<NewProfileListModel>
        get() = if (query.isBlank()) profiles else profiles.filter { it.name.contains(query.trim(), ignoreCase = true) }

    class ProfileViewHolder(val binding: NewProfileListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun filter(text: String) {
        query = text
        /**
         * The whole list is rebound because any number of rows can appear or vanish.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(NewProfileListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // position indexes the filtered rows, not profiles.
        val profile = shown[position]
        val binding = holder.binding
        binding.profileName.text = profile.name
        // Prints day/month/year hour:minute with fixed digits, e.g. 05/03/1990 14:07. The stored
        // month is already 1-based.
        binding.birthDetails.text = String.format(
            java.util.Locale.US, "%02d/%02d/%04d %02d:%02d",
            profile.birthDate, profile.birthMonth, profile.birthYear, profile.birthHour, profile.birthMin
        )
        binding.profilePlace.text = profile.birthPlace
        binding.premiumIcon.visibility = if (profile.isPremium) View.VISIBLE else View.GONE
        // The plain profile list hides the menu, so no row can be edited or deleted there.
        binding.menu.visibility = if (profileListOnly) View.GONE else View.VISIBLE
        // Reports the profile bound at this point, which is updated whenever the row is rebound.
        binding.root.setOnClickListener { listener.onItemClick(profile) }
        binding.menu.setOnClickListener { anchor ->
            PopupMenu(anchor.context, anchor).apply {
                // Item id 1 is edit. The listener below treats every other id, here only 2, as
                // delete.
                menu.add(0, 1, 0, anchor.context.getString(R.string.edit))
                menu.add(0, 2, 1, anchor.context.getString(R.string.delete))
                setOnMenuItemClickListener { item ->
                    if (item.itemId == 1) listener.onEditProfile(profile.id) else listener.onDeleteProfile(profile.id)
                    true
                }
            }.show()
        }
    }
}
