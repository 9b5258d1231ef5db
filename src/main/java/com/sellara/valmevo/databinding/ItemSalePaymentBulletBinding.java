/*
 * Wraps an inflated item_sale_payment_bullet layout so callers reach its bullet icon, bullet text
 * and text container through typed fields instead of repeated lookups. Both inflate methods end in
 * bind, and bind can also be called on a view inflated elsewhere. bind either returns a binding
 * with every field set or throws, so no field is null once an instance exists.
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

public final class ItemSalePaymentBulletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bulletIcon;

  @NonNull
  public final TextView bulletText;

  @NonNull
  public final LinearLayout textContainer;

  private ItemSalePaymentBulletBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bulletIcon, @NonNull TextView bulletText,
      @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.bulletIcon = bulletIcon;
    this.bulletText = bulletText;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalePaymentBulletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalePaymentBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated root instead of parent,
    // which bind needs, while parent still supplies layout parameters; attachment is then done by
    // hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sale_payment_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalePaymentBulletBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing child; with
    // bullet_icon found and bullet_text absent, the message reports bullet_text.
    missingId: {
      id = R.id.bullet_icon;
      ImageView bulletIcon = ViewBindings.findChildViewById(rootView, id);
      if (bulletIcon == null) {
        break missingId;
      }

      id = R.id.bullet_text;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      return new ItemSalePaymentBulletBinding((LinearLayout) rootView, bulletIcon, bulletText,
          textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
