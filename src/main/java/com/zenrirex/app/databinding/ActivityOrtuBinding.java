/*
 * Holds typed references to six named views of the activity_ortu layout under a LinearLayout root:
 * a MaterialCardView, a circular image, a nested LinearLayout, a RecyclerView and two TextViews.
 * Either inflate method builds the tree and passes it to bind, the only caller of the private
 * constructor. bind looks up the ids one by one and stops at the first absent one, so a returned
 * binding has every field set.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityOrtuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView buttonLogout;

  @NonNull
  public final CircleImageView image;

  /**
   * Same type as the root, but found by id among the root's descendants, so it is never the root
   * itself.
   */
  @NonNull
  public final LinearLayout linearProfil;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewNama;

  private ActivityOrtuBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView buttonLogout, @NonNull CircleImageView image,
      @NonNull LinearLayout linearProfil, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewEmail, @NonNull TextView textViewNama) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.image = image;
    this.linearProfil = linearProfil;
    this.recyclerView = recyclerView;
    this.textViewEmail = textViewEmail;
    this.textViewNama = textViewNama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrtuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards so bind receives the layout's own root
    // rather than the parent. When attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ortu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrtuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // Lookups follow field order. A tree missing both image and text_view_nama is reported as
    // missing image.
    missingId: {
      id = R.id.button_logout;
      MaterialCardView buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linear_profil;
      LinearLayout linearProfil = ViewBindings.findChildViewById(rootView, id);
      if (linearProfil == null) {
        break missingId;
      }

      // ActivityMapelBinding uses the same id name. Each search runs only under its own rootView,
      // so the shared name does not mix up the two layouts.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_email;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.text_view_nama;
      TextView textViewNama = ViewBindings.findChildViewById(rootView, id);
      if (textViewNama == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed, so a missing id is always
      // reported before a wrong root type.
      return new ActivityOrtuBinding((LinearLayout) rootView, buttonLogout, image, linearProfil,
          recyclerView, textViewEmail, textViewNama);
    }
    // Turns the failing id into its package:type/entry name, e.g.
    // com.zenrirex.app:id/text_view_email, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
