/*
 * Holds typed references to the fourteen required views of the dialog_edit_ujian layout, rooted in
 * a NestedScrollView. An inflate overload builds the tree and hands its root to bind, and bind can
 * also wrap a tree that was already inflated. Bind resolves each id in the order listed and calls
 * the private constructor only after all of them succeed, so each field of a returned instance is
 * non-null and fixed for its lifetime.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrirex.app.R;

public final class DialogEditUjianBinding implements ViewBinding {
  /**
   * Private, and getRoot returns it as NestedScrollView, the type bind casts the root to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AutoCompleteTextView acMengajar;

  @NonNull
  public final Button btnDeletePdf;

  @NonNull
  public final Button btnUploadPdf;

  /**
   * The seven TextInputEditText fields share one type, so two swapped ids in the layout would
   * still bind and cast without error. Only the id used for each lookup in bind decides which
   * field gets which view.
   */
  @NonNull
  public final TextInputEditText etJudul;

  @NonNull
  public final TextInputEditText etKeterangan;

  @NonNull
  public final TextInputEditText etKode;

  @NonNull
  public final TextInputEditText etTanggal;

  @NonNull
  public final TextInputEditText etUrlUjian;

  @NonNull
  public final TextInputEditText etWaktuMulai;

  @NonNull
  public final TextInputEditText etWaktuSelesai;

  @NonNull
  public final LinearLayout layoutPdfStatus;

  @NonNull
  public final SwitchMaterial switchKode;

  @NonNull
  public final TextInputLayout tilMengajar;

  @NonNull
  public final TextView tvPdfName;

  private DialogEditUjianBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoCompleteTextView acMengajar, @NonNull Button btnDeletePdf,
      @NonNull Button btnUploadPdf, @NonNull TextInputEditText etJudul,
      @NonNull TextInputEditText etKeterangan, @NonNull TextInputEditText etKode,
      @NonNull TextInputEditText etTanggal, @NonNull TextInputEditText etUrlUjian,
      @NonNull TextInputEditText etWaktuMulai, @NonNull TextInputEditText etWaktuSelesai,
      @NonNull LinearLayout layoutPdfStatus, @NonNull SwitchMaterial switchKode,
      @NonNull TextInputLayout tilMengajar, @NonNull TextView tvPdfName) {
    this.rootView = rootView;
    this.acMengajar = acMengajar;
    this.btnDeletePdf = btnDeletePdf;
    this.btnUploadPdf = btnUploadPdf;
    this.etJudul = etJudul;
    this.etKeterangan = etKeterangan;
    this.etKode = etKode;
    this.etTanggal = etTanggal;
    this.etUrlUjian = etUrlUjian;
    this.etWaktuMulai = etWaktuMulai;
    this.etWaktuSelesai = etWaktuSelesai;
    this.layoutPdfStatus = layoutPdfStatus;
    this.switchKode = switchKode;
    this.tilMengajar = tilMengajar;
    this.tvPdfName = tvPdfName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditUjianBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditUjianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than parent, which bind
    // requires. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_edit_ujian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditUjianBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id first, so breaking out leaves id naming the failed lookup, and later
    // views are never searched.
    missingId: {
      id = R.id.ac_mengajar;
      // The generic result is cast to AutoCompleteTextView here, so a view of another class under
      // ac_mengajar throws ClassCastException instead of reaching the null check.
      AutoCompleteTextView acMengajar = ViewBindings.findChildViewById(rootView, id);
      if (acMengajar == null) {
        break missingId;
      }

      id = R.id.btn_delete_pdf;
      Button btnDeletePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePdf == null) {
        break missingId;
      }

      id = R.id.btn_upload_pdf;
      Button btnUploadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPdf == null) {
        break missingId;
      }

      id = R.id.et_judul;
      TextInputEditText etJudul = ViewBindings.findChildViewById(rootView, id);
      if (etJudul == null) {
        break missingId;
      }

      id = R.id.et_keterangan;
      TextInputEditText etKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (etKeterangan == null) {
        break missingId;
      }

      // et_kode is checked before switch_kode, so if both are missing only et_kode is reported.
      id = R.id.et_kode;
      TextInputEditText etKode = ViewBindings.findChildViewById(rootView, id);
      if (etKode == null) {
        break missingId;
      }

      id = R.id.et_tanggal;
      TextInputEditText etTanggal = ViewBindings.findChildViewById(rootView, id);
      if (etTanggal == null) {
        break missingId;
      }

      id = R.id.et_url_ujian;
      TextInputEditText etUrlUjian = ViewBindings.findChildViewById(rootView, id);
      if (etUrlUjian == null) {
        break missingId;
      }

      id = R.id.et_waktu_mulai;
      TextInputEditText etWaktuMulai = ViewBindings.findChildViewById(rootView, id);
      if (etWaktuMulai == null) {
        break missingId;
      }

      id = R.id.et_waktu_selesai;
      TextInputEditText etWaktuSelesai = ViewBindings.findChildViewById(rootView, id);
      if (etWaktuSelesai == null) {
        break missingId;
      }

      id = R.id.layout_pdf_status;
      LinearLayout layoutPdfStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdfStatus == null) {
        break missingId;
      }

      id = R.id.switch_kode;
      SwitchMaterial switchKode = ViewBindings.findChildViewById(rootView, id);
      if (switchKode == null) {
        break missingId;
      }

      id = R.id.til_mengajar;
      TextInputLayout tilMengajar = ViewBindings.findChildViewById(rootView, id);
      if (tilMengajar == null) {
        break missingId;
      }

      id = R.id.tv_pdf_name;
      TextView tvPdfName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfName == null) {
        break missingId;
      }

      // Fourteen constructor arguments in fixed positions, several of one type, so reordering them
      // here would still compile and put views into the wrong fields.
      return new DialogEditUjianBinding((NestedScrollView) rootView, acMengajar, btnDeletePdf,
          btnUploadPdf, etJudul, etKeterangan, etKode, etTanggal, etUrlUjian, etWaktuMulai,
          etWaktuSelesai, layoutPdfStatus, switchKode, tilMengajar, tvPdfName);
    }
    // If only tv_pdf_name is absent, every earlier check passes and id is R.id.tv_pdf_name when
    // the name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
