/*
 * Wraps the item_mengajar layout, a card holding two linear layouts, a divider and four text
 * views. Both inflate overloads pass the new tree to bind, which looks up seven children by id in
 * a fixed order. bind fails with a NullPointerException naming the first id it cannot find. The
 * card itself is kept twice: as the private root that getRoot returns and as the public rootCard
 * field, which is the same object rather than a child found by id. Callers read these final fields
 * to fill in the item and add getRoot to a parent.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemMengajarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Typed as a plain View, so divider_grade can be any view class in the layout; callers get only
   * View methods on it without a cast.
   */
  @NonNull
  public final View dividerGrade;

  @NonNull
  public final LinearLayout jamContainer;

  /**
   * Not found by id: bind sets it by casting the root, so it can never be reported as missing.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final TextView textViewHari;

  @NonNull
  public final TextView textViewJam;

  @NonNull
  public final TextView textViewKelas;

  @NonNull
  public final TextView textViewMapel;

  /**
   * Private; reached only from bind once every child lookup has succeeded.
   */
  private ItemMengajarBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout containerLayout, @NonNull View dividerGrade,
      @NonNull LinearLayout jamContainer, @NonNull MaterialCardView rootCard,
      @NonNull TextView textViewHari, @NonNull TextView textViewJam, @NonNull TextView textViewKelas,
      @NonNull TextView textViewMapel) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dividerGrade = dividerGrade;
    this.jamContainer = jamContainer;
    this.rootCard = rootCard;
    this.textViewHari = textViewHari;
    this.textViewJam = textViewJam;
    this.textViewKelas = textViewKelas;
    this.textViewMapel = textViewMapel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMengajarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller places the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMengajarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a non-null parent only lends layout params. addView below does the
    // attaching when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_mengajar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMengajarBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource reported in the exception.
    int id;
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.divider_grade;
      // Any view type satisfies this lookup, so only a missing divider_grade id fails here, never
      // the wrong class.
      View dividerGrade = ViewBindings.findChildViewById(rootView, id);
      if (dividerGrade == null) {
        break missingId;
      }

      id = R.id.jam_container;
      LinearLayout jamContainer = ViewBindings.findChildViewById(rootView, id);
      if (jamContainer == null) {
        break missingId;
      }

      // No lookup is needed for the root, so id keeps the previous value, jam_container, and a
      // ClassCastException, not the missing-view message, is what fails if the root is not a card.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = R.id.text_view_hari;
      TextView textViewHari = ViewBindings.findChildViewById(rootView, id);
      if (textViewHari == null) {
        break missingId;
      }

      id = R.id.text_view_jam;
      TextView textViewJam = ViewBindings.findChildViewById(rootView, id);
      if (textViewJam == null) {
        break missingId;
      }

      id = R.id.text_view_kelas;
      TextView textViewKelas = ViewBindings.findChildViewById(rootView, id);
      if (textViewKelas == null) {
        break missingId;
      }

      id = R.id.text_view_mapel;
      TextView textViewMapel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapel == null) {
        break missingId;
      }

      // rootView and rootCard receive the same object, so both getRoot and rootCard refer to the
      // one card.
      return new ItemMengajarBinding((MaterialCardView) rootView, containerLayout, dividerGrade,
          jamContainer, rootCard, textViewHari, textViewJam, textViewKelas, textViewMapel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
