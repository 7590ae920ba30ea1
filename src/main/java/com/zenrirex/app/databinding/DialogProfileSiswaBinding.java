/*
 * Wraps the inflated dialog_profile_siswa layout in an object with typed references to its profile
 * card, circular image, two menu cards and six text views, so callers read fields instead of
 * looking each view up. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up every child by id and only then calls the private constructor. bind can also be called
 * directly on a view tree inflated elsewhere. Every field is final and assigned only in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogProfileSiswaBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as NestedScrollView because bind casts
   * the layout root to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardProfile;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final MaterialCardView menuRaport;

  @NonNull
  public final MaterialCardView menuUjian;

  @NonNull
  public final TextView textViewAlamat;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewNama;

  @NonNull
  public final TextView textViewNisn;

  @NonNull
  public final TextView textViewNoWhatsapp;

  @NonNull
  public final TextView textViewTtl;

  private DialogProfileSiswaBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardProfile, @NonNull CircleImageView image,
      @NonNull MaterialCardView menuRaport, @NonNull MaterialCardView menuUjian,
      @NonNull TextView textViewAlamat, @NonNull TextView textViewEmail,
      @NonNull TextView textViewNama, @NonNull TextView textViewNisn,
      @NonNull TextView textViewNoWhatsapp, @NonNull TextView textViewTtl) {
    this.rootView = rootView;
    this.cardProfile = cardProfile;
    this.image = image;
    this.menuRaport = menuRaport;
    this.menuUjian = menuUjian;
    this.textViewAlamat = textViewAlamat;
    this.textViewEmail = textViewEmail;
    this.textViewNama = textViewNama;
    this.textViewNisn = textViewNisn;
    this.textViewNoWhatsapp = textViewNoWhatsapp;
    this.textViewTtl = textViewTtl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileSiswaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added and the root's
    // layout_ attributes from XML get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileSiswaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent,
    // which is what bind needs; a non-null parent only supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.dialog_profile_siswa, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the id lookups, so a layout lacking any required id makes this inflate call
    // throw from bind.
    return bind(root);
  }

  @NonNull
  public static DialogProfileSiswaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before every lookup so that, on a break, it holds exactly the id that
    // failed; the lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.card_profile;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when none has the id.
      MaterialCardView cardProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardProfile == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.menu_raport;
      MaterialCardView menuRaport = ViewBindings.findChildViewById(rootView, id);
      if (menuRaport == null) {
        break missingId;
      }

      id = R.id.menu_ujian;
      MaterialCardView menuUjian = ViewBindings.findChildViewById(rootView, id);
      if (menuUjian == null) {
        break missingId;
      }

      id = R.id.text_view_alamat;
      TextView textViewAlamat = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlamat == null) {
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

      id = R.id.text_view_nisn;
      TextView textViewNisn = ViewBindings.findChildViewById(rootView, id);
      if (textViewNisn == null) {
        break missingId;
      }

      id = R.id.text_view_no_whatsapp;
      TextView textViewNoWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoWhatsapp == null) {
        break missingId;
      }

      id = R.id.text_view_ttl;
      TextView textViewTtl = ViewBindings.findChildViewById(rootView, id);
      if (textViewTtl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here even though every child was found.
      return new DialogProfileSiswaBinding((NestedScrollView) rootView, cardProfile, image,
          menuRaport, menuUjian, textViewAlamat, textViewEmail, textViewNama, textViewNisn,
          textViewNoWhatsapp, textViewTtl);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, e.g. com.zenrirex.app:id/text_view_ttl when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no try block; the
    // message ends with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
