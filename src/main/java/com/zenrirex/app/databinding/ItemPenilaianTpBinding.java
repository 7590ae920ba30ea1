/*
 * Wraps the item_penilaian_tp layout, a card holding three text views. inflate builds the tree and
 * passes it to bind. bind finds the three children by id and throws a NullPointerException naming
 * the first absent one, so a returned object always has every field set. Callers set the text
 * views and add getRoot to a parent.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemPenilaianTpBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvTpLabel;

  @NonNull
  public final TextView tvTpNilai;

  @NonNull
  public final TextView tvTpRank;

  /**
   * Private, so objects only come from bind once every child has been found.
   */
  private ItemPenilaianTpBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvTpLabel,
      @NonNull TextView tvTpNilai, @NonNull TextView tvTpRank) {
    this.rootView = rootView;
    this.tvTpLabel = tvTpLabel;
    this.tvTpNilai = tvTpNilai;
    this.tvTpRank = tvTpRank;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPenilaianTpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPenilaianTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation; addView below attaches only on request, and it needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.item_penilaian_tp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPenilaianTpBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource reported in the exception.
    int id;
    missingId: {
      id = R.id.tvTpLabel;
      // Checked first, so a layout lacking all three ids reports tvTpLabel.
      TextView tvTpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTpLabel == null) {
        break missingId;
      }

      id = R.id.tvTpNilai;
      TextView tvTpNilai = ViewBindings.findChildViewById(rootView, id);
      if (tvTpNilai == null) {
        break missingId;
      }

      id = R.id.tvTpRank;
      TextView tvTpRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTpRank == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemPenilaianTpBinding((MaterialCardView) rootView, tvTpLabel, tvTpNilai,
          tvTpRank);
    }
    // Gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
