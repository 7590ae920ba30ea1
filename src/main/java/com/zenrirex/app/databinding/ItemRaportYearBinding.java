/*
 * Binds item_raport_year: a card root holding a RecyclerView and two TextViews, so one card can
 * host its own nested list. inflate creates the view and hands it to bind. bind looks up the three
 * children by ID, stops at the first absent one and throws with its name, and otherwise wraps them
 * in the holder.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemRaportYearBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A nested list inside the card; this binding only holds the reference, and setting its layout
   * manager and adapter is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewRaportDetail;

  @NonNull
  public final TextView textViewRataRata;

  @NonNull
  public final TextView textViewTahunAjaran;

  /**
   * Called only from bind once all three lookups have returned non-null views.
   */
  private ItemRaportYearBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView recyclerViewRaportDetail, @NonNull TextView textViewRataRata,
      @NonNull TextView textViewTahunAjaran) {
    this.rootView = rootView;
    this.recyclerViewRaportDetail = recyclerViewRaportDetail;
    this.textViewRataRata = textViewRataRata;
    this.textViewTahunAjaran = textViewTahunAjaran;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaportYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaportYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards; a true flag with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.item_raport_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaportYearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run recycler first, then the two text views; the first one missing decides the
    // reported ID.
    missingId: {
      id = R.id.recycler_view_raport_detail;
      RecyclerView recyclerViewRaportDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRaportDetail == null) {
        break missingId;
      }

      id = R.id.text_view_rata_rata;
      TextView textViewRataRata = ViewBindings.findChildViewById(rootView, id);
      if (textViewRataRata == null) {
        break missingId;
      }

      id = R.id.text_view_tahun_ajaran;
      TextView textViewTahunAjaran = ViewBindings.findChildViewById(rootView, id);
      if (textViewTahunAjaran == null) {
        break missingId;
      }

      // The cast requires the root itself to be a MaterialCardView, not just to contain one.
      return new ItemRaportYearBinding((MaterialCardView) rootView, recyclerViewRaportDetail,
          textViewRataRata, textViewTahunAjaran);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
