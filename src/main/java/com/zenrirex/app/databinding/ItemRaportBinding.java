/*
 * Binds the item_raport layout, a LinearLayout root with four TextViews, to typed fields. Both
 * inflate overloads funnel into bind. bind resolves the four children by ID in a fixed order and
 * either returns a fully populated holder or throws, naming the first ID it could not find.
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

import com.zenrirex.app.R;

public final class ItemRaportBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewMapel;

  @NonNull
  public final TextView textViewNilai;

  @NonNull
  public final TextView textViewPeringkat;

  @NonNull
  public final TextView textViewPredikat;

  /**
   * Private so that instances come only from bind, where all four references are checked first.
   */
  private ItemRaportBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewMapel,
      @NonNull TextView textViewNilai, @NonNull TextView textViewPeringkat,
      @NonNull TextView textViewPredikat) {
    this.rootView = rootView;
    this.textViewMapel = textViewMapel;
    this.textViewNilai = textViewNilai;
    this.textViewPeringkat = textViewPeringkat;
    this.textViewPredikat = textViewPredikat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRaportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRaportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not left to the inflater; with attachToParent true the view is added through
    // addView, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_raport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRaportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.text_view_mapel;
      TextView textViewMapel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapel == null) {
        break missingId;
      }

      id = R.id.text_view_nilai;
      TextView textViewNilai = ViewBindings.findChildViewById(rootView, id);
      if (textViewNilai == null) {
        break missingId;
      }

      id = R.id.text_view_peringkat;
      TextView textViewPeringkat = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeringkat == null) {
        break missingId;
      }

      id = R.id.text_view_predikat;
      TextView textViewPredikat = ViewBindings.findChildViewById(rootView, id);
      if (textViewPredikat == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException even when all four
      // children were found.
      return new ItemRaportBinding((LinearLayout) rootView, textViewMapel, textViewNilai,
          textViewPeringkat, textViewPredikat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at once with its resource name, e.g.
    // "com.zenrirex.app:id/text_view_nilai", rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
