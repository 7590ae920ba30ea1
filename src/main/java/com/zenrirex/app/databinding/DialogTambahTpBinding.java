/*
 * Gives typed access to the views of the dialog_tambah_tp layout: two dropdown text fields, two
 * text inputs and two buttons under a LinearLayout root. inflate creates the view tree and passes
 * its root to bind. bind resolves all six children by id and only then calls the private
 * constructor, so a binding it returns has every field set. Each bind call creates a new object
 * tied to one view tree, and no state is shared between bindings.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zenrirex.app.R;

public final class DialogTambahTpBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as LinearLayout because bind casts it to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView acStatusTP;

  @NonNull
  public final AutoCompleteTextView acTampilkanNilai;

  @NonNull
  public final MaterialButton btnBatal;

  @NonNull
  public final MaterialButton btnSimpanTP;

  @NonNull
  public final TextInputEditText etJudulTP;

  @NonNull
  public final TextInputEditText etKodeTP;

  private DialogTambahTpBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView acStatusTP, @NonNull AutoCompleteTextView acTampilkanNilai,
      @NonNull MaterialButton btnBatal, @NonNull MaterialButton btnSimpanTP,
      @NonNull TextInputEditText etJudulTP, @NonNull TextInputEditText etKodeTP) {
    this.rootView = rootView;
    this.acStatusTP = acStatusTP;
    this.acTampilkanNilai = acTampilkanNilai;
    this.btnBatal = btnBatal;
    this.btnSimpanTP = btnSimpanTP;
    this.etJudulTP = etJudulTP;
    this.etKodeTP = etKodeTP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTambahTpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTambahTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout root,
    // which bind casts, instead of the parent.
    View root = inflater.inflate(R.layout.dialog_tambah_tp, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTambahTpBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the order acStatusTP, acTampilkanNilai, btnBatal, btnSimpanTP, etJudulTP,
    // etKodeTP; if several ids are absent, only the first in this order is reported.
    missingId: {
      id = R.id.acStatusTP;
      AutoCompleteTextView acStatusTP = ViewBindings.findChildViewById(rootView, id);
      if (acStatusTP == null) {
        break missingId;
      }

      id = R.id.acTampilkanNilai;
      AutoCompleteTextView acTampilkanNilai = ViewBindings.findChildViewById(rootView, id);
      if (acTampilkanNilai == null) {
        break missingId;
      }

      id = R.id.btnBatal;
      MaterialButton btnBatal = ViewBindings.findChildViewById(rootView, id);
      if (btnBatal == null) {
        break missingId;
      }

      id = R.id.btnSimpanTP;
      MaterialButton btnSimpanTP = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpanTP == null) {
        break missingId;
      }

      id = R.id.etJudulTP;
      TextInputEditText etJudulTP = ViewBindings.findChildViewById(rootView, id);
      if (etJudulTP == null) {
        break missingId;
      }

      id = R.id.etKodeTP;
      TextInputEditText etKodeTP = ViewBindings.findChildViewById(rootView, id);
      if (etKodeTP == null) {
        break missingId;
      }

      // The constructor is private, so this line, reached only after all six lookups succeed, is
      // the class's only way to create a binding.
      return new DialogTambahTpBinding((LinearLayout) rootView, acStatusTP, acTampilkanNilai,
          btnBatal, btnSimpanTP, etJudulTP, etKodeTP);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
