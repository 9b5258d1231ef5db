/*
 * Binds the views of a dashboard layout and keeps one text view, txtTimer, in step with a view
 * model's elapsed-time LiveData. A static table gives most views fixed slots in the array that
 * mapBindings fills, and the constructor passes those slots to the superclass as typed fields.
 * Setting the view model, or a change in the observed LiveData, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then reads and clears the bits under the instance lock,
 * registers the observer on the current LiveData and copies its value into txtTimer.
 */
package com.sellara.valmevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellara.valmevo.R;

public class FragmentNewDashBoardBindingImpl extends FragmentNewDashBoardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the 24-entry bindings array. Slots 0 and 1 are not listed
     * here; the constructor reads them as mainConstraint and txtTimer.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.welcome, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.imgLayout, 5);
        sViewsWithIds.put(R.id.profile, 6);
        sViewsWithIds.put(R.id.loginFirstLater, 7);
        sViewsWithIds.put(R.id.searchBar, 8);
        sViewsWithIds.put(R.id.starIcon, 9);
        sViewsWithIds.put(R.id.searchBox, 10);
        sViewsWithIds.put(R.id.micCancelButton, 11);
        sViewsWithIds.put(R.id.recycleView, 12);
        sViewsWithIds.put(R.id.txt_off_percent, 13);
        sViewsWithIds.put(R.id.btn_claim_now, 14);
        sViewsWithIds.put(R.id.update_layout, 15);
        sViewsWithIds.put(R.id.launch_button, 16);
        sViewsWithIds.put(R.id.offer_layout, 17);
        sViewsWithIds.put(R.id.offer_des, 18);
        sViewsWithIds.put(R.id.timer, 19);
        sViewsWithIds.put(R.id.time_days, 20);
        sViewsWithIds.put(R.id.time_hr, 21);
        sViewsWithIds.put(R.id.time_min, 22);
        sViewsWithIds.put(R.id.time_sec, 23);
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.elapsedTime
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public FragmentNewDashBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 24 must exceed the highest slot in the table, 23 for time_sec, or the casts
        // below would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentNewDashBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which executeBindings uses as local field 0 for
        // the LiveData. Each cast must match the view type stored at that slot, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[14]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        this.mainConstraint.setTag(null);
        this.txtTimer.setTag(null);
        setRootTag(root);
        // This makes the first pass bind txtTimer even before any view model is set; with no view
        // model, the text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR-ed. Any nonzero value makes executeBindings run
                // its whole pass, because both of its checks mask with 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1L, with every bit set, so a new instance reports pending work
            // until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, the same id that setViewModel passes to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((com.sellara.valmevo.viewModels.mainActivity.DashboardFragViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.sellara.valmevo.viewModels.mainActivity.DashboardFragViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Sets bit 0x2. A null view model still schedules a pass, which clears txtTimer.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData that executeBindings registers; no other field is
        // observed, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelElapsedTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelElapsedTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelElapsedTime, int fieldId) {
        // Returning true asks for a rebind. Bit 0x1 alone is enough, because executeBindings
        // reacts to any bit within 0x7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelElapsedTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelElapsedTime = null;
        com.sellara.valmevo.viewModels.mainActivity.DashboardFragViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.elapsedTime
                    viewModelElapsedTime = viewModel.getElapsedTime();
                }
                // Registering on every pass moves the observer to whichever LiveData the current
                // view model returns.
                updateLiveDataRegistration(0, viewModelElapsedTime);


                if (viewModelElapsedTime != null) {
                    // read viewModel.elapsedTime.getValue()
                    viewModelElapsedTimeGetValue = viewModelElapsedTime.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null value reaches setText when there is no view model, no LiveData or no value
            // yet.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTimer, viewModelElapsedTimeGetValue);
        }
    }
}
