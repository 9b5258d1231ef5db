/*
 * Binds the new_dash_prediction_item layout to sixteen typed view fields and its root
 * ConstraintLayout. inflate creates the tree and forwards the root to bind, while bind also
 * accepts a tree built elsewhere. bind searches for each id and creates an instance only if every
 * search succeeds. The first failing search ends the method with an exception naming that id.
 * Instances cannot be changed afterwards: all fields are final and set once by the private
 * constructor.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NewDashPredictionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout, distinct from rootView even though both share the type.
   */
  @NonNull
  public final ConstraintLayout consLay;

  @NonNull
  public final TextView dailyDesc;

  /**
   * firstlayout through fourthlayout are LinearLayouts, and firstper through fourthper are
   * TextViews; each is looked up on its own, so any one missing fails the whole bind.
   */
  @NonNull
  public final LinearLayout firstlayout;

  @NonNull
  public final TextView firstper;

  @NonNull
  public final LinearLayout fourthlayout;

  @NonNull
  public final TextView fourthper;

  @NonNull
  public final TextView head;

  @NonNull
  public final CardView predictionCardView;

  @NonNull
  public final LinearLayout secondlayout;

  @NonNull
  public final TextView secondper;

  @NonNull
  public final LinearLayout thirdlayout;

  @NonNull
  public final TextView thirdper;

  /**
   * wConLay1 to wConLay4 are four more nested ConstraintLayouts, looked up last in bind.
   */
  @NonNull
  public final ConstraintLayout wConLay1;

  @NonNull
  public final ConstraintLayout wConLay2;

  @NonNull
  public final ConstraintLayout wConLay3;

  @NonNull
  public final ConstraintLayout wConLay4;

  /**
   * Called only from bind, after each of the sixteen lookups returned a view.
   */
  private NewDashPredictionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consLay, @NonNull TextView dailyDesc,
      @NonNull LinearLayout firstlayout, @NonNull TextView firstper,
      @NonNull LinearLayout fourthlayout, @NonNull TextView fourthper, @NonNull TextView head,
      @NonNull CardView predictionCardView, @NonNull LinearLayout secondlayout,
      @NonNull TextView secondper, @NonNull LinearLayout thirdlayout, @NonNull TextView thirdper,
      @NonNull ConstraintLayout wConLay1, @NonNull ConstraintLayout wConLay2,
      @NonNull ConstraintLayout wConLay3, @NonNull ConstraintLayout wConLay4) {
    this.rootView = rootView;
    this.consLay = consLay;
    this.dailyDesc = dailyDesc;
    this.firstlayout = firstlayout;
    this.firstper = firstper;
    this.fourthlayout = fourthlayout;
    this.fourthper = fourthper;
    this.head = head;
    this.predictionCardView = predictionCardView;
    this.secondlayout = secondlayout;
    this.secondper = secondper;
    this.thirdlayout = thirdlayout;
    this.thirdper = thirdper;
    this.wConLay1 = wConLay1;
    this.wConLay2 = wConLay2;
    this.wConLay3 = wConLay3;
    this.wConLay4 = wConLay4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashPredictionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no container layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attach stays false, so inflate returns the new root
    // rather than the parent. Attaching is then done explicitly, and a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.new_dash_prediction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashPredictionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The order is alphabetical by id, not by position in the numbered series. fourthlayout and
    // fourthper are sought before secondlayout, so if fourthlayout and secondlayout were both
    // missing, the message would name fourthlayout.
    missingId: {
      id = R.id.consLay;
      ConstraintLayout consLay = ViewBindings.findChildViewById(rootView, id);
      if (consLay == null) {
        break missingId;
      }

      id = R.id.dailyDesc;
      TextView dailyDesc = ViewBindings.findChildViewById(rootView, id);
      if (dailyDesc == null) {
        break missingId;
      }

      id = R.id.firstlayout;
      LinearLayout firstlayout = ViewBindings.findChildViewById(rootView, id);
      if (firstlayout == null) {
        break missingId;
      }

      id = R.id.firstper;
      TextView firstper = ViewBindings.findChildViewById(rootView, id);
      if (firstper == null) {
        break missingId;
      }

      id = R.id.fourthlayout;
      LinearLayout fourthlayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthlayout == null) {
        break missingId;
      }

      id = R.id.fourthper;
      TextView fourthper = ViewBindings.findChildViewById(rootView, id);
      if (fourthper == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.predictionCardView;
      CardView predictionCardView = ViewBindings.findChildViewById(rootView, id);
      if (predictionCardView == null) {
        break missingId;
      }

      id = R.id.secondlayout;
      LinearLayout secondlayout = ViewBindings.findChildViewById(rootView, id);
      if (secondlayout == null) {
        break missingId;
      }

      id = R.id.secondper;
      TextView secondper = ViewBindings.findChildViewById(rootView, id);
      if (secondper == null) {
        break missingId;
      }

      id = R.id.thirdlayout;
      LinearLayout thirdlayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdlayout == null) {
        break missingId;
      }

      id = R.id.thirdper;
      TextView thirdper = ViewBindings.findChildViewById(rootView, id);
      if (thirdper == null) {
        break missingId;
      }

      // The four wConLay lookups come last; reaching them means the other twelve views were all
      // found.
      id = R.id.wConLay1;
      ConstraintLayout wConLay1 = ViewBindings.findChildViewById(rootView, id);
      if (wConLay1 == null) {
        break missingId;
      }

      id = R.id.wConLay2;
      ConstraintLayout wConLay2 = ViewBindings.findChildViewById(rootView, id);
      if (wConLay2 == null) {
        break missingId;
      }

      id = R.id.wConLay3;
      ConstraintLayout wConLay3 = ViewBindings.findChildViewById(rootView, id);
      if (wConLay3 == null) {
        break missingId;
      }

      id = R.id.wConLay4;
      ConstraintLayout wConLay4 = ViewBindings.findChildViewById(rootView, id);
      if (wConLay4 == null) {
        break missingId;
      }

      // Only reached after all sixteen checks pass; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new NewDashPredictionItemBinding((ConstraintLayout) rootView, consLay, dailyDesc,
          firstlayout, firstper, fourthlayout, fourthper, head, predictionCardView, secondlayout,
          secondper, thirdlayout, thirdper, wConLay1, wConLay2, wConLay3, wConLay4);
    }
    // The failing id is turned into its package:type/entry resource name, and that text is
    // appended to the fixed message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
