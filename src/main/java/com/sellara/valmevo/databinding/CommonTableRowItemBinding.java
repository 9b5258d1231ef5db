/*
 * Gives typed access to common_table_row_item: a LinearLayout root with one ImageView and three
 * column texts. Both inflate overloads end in bind, which resolves the four ids in order and
 * either builds the binding or throws, naming the first id it could not find. The fields are final
 * and set once.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * This class is responsible for providing a convenient way to access <b>common_table_row_item.xml</b>
 * */
public final class CommonTableRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only image in the row; bind looks it up first, before the three column texts.
   */
  @NonNull
  public final ImageView colorImg;

  @NonNull
  public final TextView column1;

  @NonNull
  public final TextView column2;

  @NonNull
  public final TextView column3;

  private CommonTableRowItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView colorImg,
      @NonNull TextView column1, @NonNull TextView column2, @NonNull TextView column3) {
    this.rootView = rootView;
    this.colorImg = colorImg;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTableRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTableRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because attachment happens through
    // parent.addView below rather than in the inflate call.
    View root = inflater.inflate(R.layout.common_table_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTableRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With colorImg present and column2 and column3 both missing, the break happens at column2 and
    // the error names that id.
    missingId: {
      id = R.id.colorImg;
      ImageView colorImg = ViewBindings.findChildViewById(rootView, id);
      if (colorImg == null) {
        break missingId;
      }

      id = R.id.column1;
      TextView column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.column2;
      TextView column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column3;
      TextView column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      // Reached only when all four views are found; the root cast throws ClassCastException if the
      // root of the layout is not a LinearLayout.
      return new CommonTableRowItemBinding((LinearLayout) rootView, colorImg, column1, column2,
          column3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
