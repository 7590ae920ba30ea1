package com.zenrirex.app.helper

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrirex.app.R

/**
 * Holds the given view and returns its root view as the sheet content. The cancel flags are
 * non-null asserted in onViewCreated, so passing null for either throws there. Every parameter
 * has a default, so the system can recreate the sheet (after a rotation or a restore); it comes
 * back without its view and closes.
 */
class BottomSheetCustomViewGeneralFragment(
    var customView: View? = null,
    var cancelable : Boolean? = false,
    var canceledOnTouchOutside : Boolean? = false,
    var onCollapse : () -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        if (customView == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return customView?.rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet container inside the dialog must be found here; if it is null, the non-null
        // assertion throws.
        val layout = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(layout!!)
        // Open the sheet fully expanded once the dialog is shown
        dialog?.setOnShowListener {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog?.setCancelable(cancelable!!)
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside!!)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs the callback before super on every dismissal, whether by back press, outside touch
        // or code.
        onCollapse()
        super.onDismiss(dialog)
    }
}
