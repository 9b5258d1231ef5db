/*
 * Gives typed access to common_table_item, a LinearLayout root holding a TableLayout, a TableRow
 * and three column header texts. The inflate overloads build the root and pass it to bind, which
 * checks the five ids in a fixed order and throws on the first one it cannot find. The binding
 * adds no rows and sets no text; it only holds the views.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * This class is responsible for providing a convenient way to access <b>common_table_item.xml</b>
 * */
public final class CommonTableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView column1Header;

  @NonNull
  public final TextView column2Header;

  @NonNull
  public final TextView column3Header;

  @NonNull
  public final TableLayout tableLayout;

  /**
   * Looked up and stored as a TableRow; a view of another type with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TableRow topBackGroundColor;

  private CommonTableItemBinding(@NonNull LinearLayout rootView, @NonNull TextView column1Header,
      @NonNull TextView column2Header, @NonNull TextView column3Header,
      @NonNull TableLayout tableLayout, @NonNull TableRow topBackGroundColor) {
    this.rootView = rootView;
    this.column1Header = column1Header;
    this.column2Header = column2Header;
    this.column3Header = column3Header;
    this.tableLayout = tableLayout;
    this.topBackGroundColor = topBackGroundColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, which needs parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.common_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTableItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is the column headers 1 to 3, then tableLayout, then topBackGroundColor; with
    // column3Header and tableLayout both missing, id is left at R.id.column3Header and that is the
    // name reported.
    missingId: {
      id = R.id.column1Header;
      TextView column1Header = ViewBindings.findChildViewById(rootView, id);
      if (column1Header == null) {
        break missingId;
      }

      id = R.id.column2Header;
      TextView column2Header = ViewBindings.findChildViewById(rootView, id);
      if (column2Header == null) {
        break missingId;
      }

      id = R.id.column3Header;
      TextView column3Header = ViewBindings.findChildViewById(rootView, id);
      if (column3Header == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.topBackGroundColor;
      TableRow topBackGroundColor = ViewBindings.findChildViewById(rootView, id);
      if (topBackGroundColor == null) {
        break missingId;
      }

      // Reached only once all five views are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CommonTableItemBinding((LinearLayout) rootView, column1Header, column2Header,
          column3Header, tableLayout, topBackGroundColor);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
