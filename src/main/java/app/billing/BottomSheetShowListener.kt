/*
 * Runs when the upgrade bottom-sheet dialog is shown. It finds the sheet's frame and its
 * CoordinatorLayout parent, turns off clipping on both, and adds a 40dp card holding a close icon,
 * anchored to the sheet's top centre. The card is then shifted up by its own height, and tapping
 * it calls fragment.handleDismiss.
 */
package app.billing

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.battery.dpToPx

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.prilanix.alwaysondisplay.R

/** Adds the upgrade sheet's close button, a round card above the sheet's top edge. */
internal class BottomSheetShowListener(
    private val fragment: BillingRepository,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Returns without adding the button when the fragment is no longer attached to a context.
        val context = fragment.context ?: return

        // The cast throws if this listener is set on any dialog other than a BottomSheetDialog,
        // and the !! below throws if the sheet frame is not found.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )!!

        val coordinator = bottomSheet.parent as CoordinatorLayout

        // Clipping is off on both the parent and the sheet so the card is still drawn after it is
        // moved above the sheet's top edge.
        coordinator.clipChildren = false
        coordinator.clipToPadding = false

        bottomSheet.clipChildren = false
        bottomSheet.clipToPadding = false

        val buttonSize = 40.dpToPx()
        // A 20dp radius is half the 40dp side, so the card is drawn as a circle.
        val cornerRadius = 20.dpToPx()
        val closeButtonCard = MaterialCardView(context).apply {
            this.radius = cornerRadius.toFloat()
            strokeWidth = 0
            setCardBackgroundColor(MaterialColors.getColor(this, R.attr.colorSurface))
            isClickable = true
            isFocusable = true
        }

        AppCompatImageView(closeButtonCard.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            val padding = 8.dpToPx()
            setPadding(padding, padding, padding, padding)
            setImageResource(R.drawable.rounded_close)
            imageTintList = ColorStateList.valueOf(MaterialColors.getColor(this, R.attr.colorOnSurface))
            scaleType = ImageView.ScaleType.CENTER
        }.let(closeButtonCard::addView)

        closeButtonCard.setOnClickListener { fragment.handleDismiss() }

        val layoutParams = CoordinatorLayout.LayoutParams(
            buttonSize,
            buttonSize,
        ).apply {
            // Anchoring to the sheet keeps the card at the sheet's top centre as the sheet moves.
            anchorId = bottomSheet.id
            anchorGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        coordinator.addView(closeButtonCard, layoutParams)

        // Before layout the card's height is 0, so the offset is applied in a layout listener
        // instead; that listener stays registered and sets the offset again after every layout.
        if (closeButtonCard.isLaidOut && !closeButtonCard.isLayoutRequested) {
            closeButtonCard.translationY = -closeButtonCard.height.toFloat()
        } else {
            closeButtonCard.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                view.translationY = -view.height.toFloat()
            }
        }
    }
}
