/*
 * Declares the data-binding class for the fragment_new_dash_board layout: 24 view references plus
 * a bindable DashboardFragViewModel slot, with setViewModel left abstract for a subclass to
 * implement. Static inflate and bind methods go through ViewDataBinding, using either the default
 * binding component or one passed in. Every path passes R.layout.fragment_new_dash_board, and the
 * library uses that id to choose the concrete binding it returns.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.sellara.valmevo.R;
import com.sellara.valmevo.viewModels.mainActivity.DashboardFragViewModel;

public abstract class FragmentNewDashBoardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClaimNow;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final CardView launchButton;

  @NonNull
  public final TextView loginFirstLater;

  @NonNull
  public final ConstraintLayout mainConstraint;

  @NonNull
  public final ImageView micCancelButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offerDes;

  @NonNull
  public final ConstraintLayout offerLayout;

  @NonNull
  public final ShapeableImageView profile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TextView searchBox;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView timeDays;

  @NonNull
  public final TextView timeHr;

  @NonNull
  public final TextView timeMin;

  @NonNull
  public final TextView timeSec;

  @NonNull
  public final LinearLayout timer;

  @NonNull
  public final TextView txtOffPercent;

  @NonNull
  public final TextView txtTimer;

  @NonNull
  public final ConstraintLayout updateLayout;

  @NonNull
  public final TextView welcome;

  @Bindable
  protected DashboardFragViewModel mViewModel;

  /**
   * super runs first and receives the root and the count of locally observed fields that
   * ViewDataBinding tracks; the view references are stored only after it returns.
   */
  protected FragmentNewDashBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClaimNow, FrameLayout imgLayout, CardView launchButton, TextView loginFirstLater,
      ConstraintLayout mainConstraint, ImageView micCancelButton, TextView name, TextView offerDes,
      ConstraintLayout offerLayout, ShapeableImageView profile, ProgressBar progressBar,
      RecyclerView recycleView, LinearLayout searchBar, TextView searchBox, ImageView starIcon,
      TextView timeDays, TextView timeHr, TextView timeMin, TextView timeSec, LinearLayout timer,
      TextView txtOffPercent, TextView txtTimer, ConstraintLayout updateLayout, TextView welcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClaimNow = btnClaimNow;
    this.imgLayout = imgLayout;
    this.launchButton = launchButton;
    this.loginFirstLater = loginFirstLater;
    this.mainConstraint = mainConstraint;
    this.micCancelButton = micCancelButton;
    this.name = name;
    this.offerDes = offerDes;
    this.offerLayout = offerLayout;
    this.profile = profile;
    this.progressBar = progressBar;
    this.recycleView = recycleView;
    this.searchBar = searchBar;
    this.searchBox = searchBox;
    this.starIcon = starIcon;
    this.timeDays = timeDays;
    this.timeHr = timeHr;
    this.timeMin = timeMin;
    this.timeSec = timeSec;
    this.timer = timer;
    this.txtOffPercent = txtOffPercent;
    this.txtTimer = txtTimer;
    this.updateLayout = updateLayout;
    this.welcome = welcome;
  }

  /**
   * Subclasses store the model in mViewModel and refresh the bound expressions; null is accepted,
   * as the annotation allows.
   */
  public abstract void setViewModel(@Nullable DashboardFragViewModel viewModel);

  /**
   * Returns whatever mViewModel holds, which is null until setViewModel has stored a model.
   */
  @Nullable
  public DashboardFragViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * getDefaultComponent returns the app-wide DataBindingComponent, which is null unless one has
   * been set through DataBindingUtil.
   */
  @NonNull
  public static FragmentNewDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the ViewBinding classes above, attachToRoot goes straight into inflateInternal, which
   * inflates the layout and returns its binding in one step.
   */
  @NonNull
  @Deprecated
  public static FragmentNewDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewDashBoardBinding>inflateInternal(inflater, R.layout.fragment_new_dash_board, root, attachToRoot, component);
  }

  /**
   * Delegates with no parent, so the returned root is detached and its layout params are not
   * generated for any container.
   */
  @NonNull
  public static FragmentNewDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the root unattached; the caller must add getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentNewDashBoardBinding>inflateInternal(inflater, R.layout.fragment_new_dash_board, null, false, component);
  }

  public static FragmentNewDashBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewDashBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class from the layout id and the component. The cast
    // assumes that id maps to this type, so a view from another layout fails here rather than
    // later.
    return (FragmentNewDashBoardBinding)bind(component, view, R.layout.fragment_new_dash_board);
  }
}
