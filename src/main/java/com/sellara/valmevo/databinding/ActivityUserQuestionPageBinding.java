/*
 * Declares the typed data-binding class for the activity_user_question_page layout: eight view
 * fields plus two bindable string properties, title and description. Every inflate and bind
 * overload funnels into ViewDataBinding, passing this layout id and either a supplied component or
 * DataBindingUtil's default, and casts the result to this type. The setters are abstract, while
 * the getters read the protected fields directly. getTitle and getDescription therefore return
 * null until those fields are written.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;

/**
 * Silences warnings from calls to the deprecated component-taking overloads below, which the
 * non-deprecated overloads delegate to.
 */
@SuppressWarnings("deprecation")
public abstract class ActivityUserQuestionPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView goToDashboard;

  @NonNull
  public final ConstraintLayout mainlyt;

  @NonNull
  public final CardView proceedBtn;

  @NonNull
  public final RecyclerView rlQuestions;

  @NonNull
  public final TextView txtHeader;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mDescription;

  protected ActivityUserQuestionPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, TextView btnText, View divider, TextView goToDashboard,
      ConstraintLayout mainlyt, CardView proceedBtn, RecyclerView rlQuestions, TextView txtHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.btnText = btnText;
    this.divider = divider;
    this.goToDashboard = goToDashboard;
    this.mainlyt = mainlyt;
    this.proceedBtn = proceedBtn;
    this.rlQuestions = rlQuestions;
    this.txtHeader = txtHeader;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @NonNull
  public static ActivityUserQuestionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserQuestionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserQuestionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the result type. root and attachToRoot are passed through unchanged
    // to the inflation.
    return ViewDataBinding.<ActivityUserQuestionPageBinding>inflateInternal(inflater, R.layout.activity_user_question_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUserQuestionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ActivityUserQuestionPageBinding>inflateInternal(inflater, R.layout.activity_user_question_page, null, false, component);
  }

  @NonNull
  public static ActivityUserQuestionPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserQuestionPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this view and layout id and returns
    // the general type, so the cast narrows it.
    return (ActivityUserQuestionPageBinding)bind(component, view, R.layout.activity_user_question_page);
  }
}
