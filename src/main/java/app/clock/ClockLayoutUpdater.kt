/*
 * Lays out a clock preview by turning the clock, the primary row, the secondary row and the
 * tertiary frame into views pinned to the top of the primary row's parent, each with a computed
 * top margin. Each run first clears the earlier vertical constraints and margins. It then works
 * out the space above a footer, using a 16:9 preview height based on screen width. Next it reads
 * each view's current height, falling back to fixed dp values. Finally it picks one of four
 * placements by the design's style, its stacked option and whether the tertiary frame has
 * children, while layoutPosition picks the row order or side.
 */
package app.clock

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextClock
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.ads.jK
import design.ClockDesign
import design.ClockStyle
import settings.ClockSettings
import app.battery.AppUtils
import app.battery.ClockDesigns
import V5.i_2

/**
 * Heights come from the views' current measurements, so a run before layout has measured them
 * works from the dp fallbacks instead.
 */
class ClockLayoutUpdater(val host: TemplatePreviewDialog, val layoutState: ClockSettings, val clock: TextClock, val primaryRow: LinearLayout, val secondaryRow: LinearLayout, val tertiaryFrame: FrameLayout) : Runnable {

    override fun run() {
        // When host.o() returns false, nothing is read or changed.
        if (!host.o()) return

        // --- 1. Setup and Measurements ---

        // Full Preview Height (16:9 Aspect Ratio based on width)
        val screenWidth = host.k().displayMetrics.widthPixels
        // Multiplying before dividing keeps precision; a 1080 px wide screen gives 1080 * 16 / 9 =
        // 1920 px.
        val previewHeight = screenWidth * 16 / 9

        // A primary row with no parent, or whose parent is not a View, leaves every layout
        // untouched.
        val primaryParentView = primaryRow.parent as? View ?: return
        val parentId = primaryParentView.id

        // --- 2. Reset Constraints and Margins before applying new logic ---
        val allContainers = listOf<ViewGroup>(secondaryRow, primaryRow, tertiaryFrame)
        // Clearing first stops constraints from earlier runs competing with the new top anchors.
        // The casts throw if a container is not laid out by a ConstraintLayout. Containers a
        // branch never places end with a zero margin.
        allContainers.forEach { view ->
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params.topMargin = 0
            params.bottomMargin = 0
            view.layoutParams = params
        }

        // Only the clock's constraints are cleared here; its topMargin keeps its previous value
        // unless a branch places the clock.
        val clockParams = clock.layoutParams as ConstraintLayout.LayoutParams
        clockParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        clockParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        clockParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        clock.layoutParams = clockParams

        // --- 3. Design Logic ---
        val design = i_2.F(layoutState.designId, ClockDesigns.list) as ClockDesign? ?: return

        // When no design matches designId, run has already returned, leaving the cleared
        // constraints in place.
        val style = design.layout.style
        val isSingleLineDigitalClock = style == ClockStyle.SingleLineDigitalClock
        val isStackedLayout = design.options.stacked

        // Measure Fixed Elements
        val footer: View? = host.e0?.findViewById(R.id.dateRowLayout)

        // Reserve margin set in XML
        val footerReservedMargin = (footer?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
            ?: AppUtils.dpToPx(30)

        // Actual height of the footer view if available, otherwise fallback
        val footerHeight = (footer?.height?.takeIf { it > 0 } ?: AppUtils.dpToPx(60))

        // Calculate true vertical limit (distance from top to reserved footer area)
        val trueVerticalLimit = previewHeight - footerReservedMargin

        // maxVerticalSpace: The vertical space AVAILABLE TO THE TEXT CONTAINERS.
        val maxVerticalSpace = trueVerticalLimit - footerHeight

        // Measured height, else the height from the layout params, else the given dp fallback
        fun getMeasuredDimension(view: View, defaultDp: Int): Int =
            view.height.takeIf { it > 0 } ?: view.layoutParams.height.takeIf { it > 0 } ?: AppUtils.dpToPx(defaultDp)

        // HEIGHT 1: Primary Container
        val toPxH1 = getMeasuredDimension(primaryRow, 300)

        // HEIGHT 2: Clock Height
        val toPxH2 = clock.height.takeIf { it > 0 } ?: AppUtils.dpToPx(32)

        // HEIGHT 3: Secondary Container
        val toPxH3 = secondaryRow.height.takeIf { it > 0 } ?: AppUtils.dpToPx(16)

        // HEIGHT 4: Tertiary Container
        val toPxH4 = tertiaryFrame.height.takeIf { it > 0 } ?: tertiaryFrame.layoutParams.height.takeIf { it > 0 } ?: 0

        // Check if the tertiary container has content
        val hasTertiaryContent = tertiaryFrame.childCount > 0
        // A value of 0 selects one ordering or side for the secondary row; every other value
        // selects the other.
        val layoutPosId = layoutState.layoutPosition

        // Anchors the view's top to the parent's top with the given margin
        fun positionElement(view: View, topMargin: Int) {
            // Only topToTop and topMargin are set, so each view's vertical position is just its
            // margin from the parent's top, and the heights above only serve to space the margins.
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = parentId
            params.topMargin = topMargin
            view.layoutParams = params
        }

        if (isSingleLineDigitalClock) {
            // Only half the space is used here. For example, with maxVerticalSpace 1000, clock 50,
            // primary 300 and secondary 40, the gap is (500 - 50 - 300 - 40) / 4 = 27 after
            // integer division.
            val visualGap = ((maxVerticalSpace / 2) - toPxH2 - toPxH1 - toPxH3) / 4

            // A negative gap means the content is taller than half the space; clamping it to 0
            // stacks the views edge to edge.
            val finalVisualGap = if (visualGap < 0) 0 else visualGap

            // 1. Clock
            positionElement(clock, finalVisualGap)
            // Continuing the example, the clock sits at 27 and the next view starts at 50 + 27 +
            // 27 = 104.
            var currentY = toPxH2 + finalVisualGap + finalVisualGap

            // With 0 the secondary row goes directly under the clock and the primary row follows
            // it; otherwise the two rows swap.
            if (layoutPosId == 0) {
                positionElement(secondaryRow, currentY)
                currentY += toPxH3 + finalVisualGap
                positionElement(primaryRow, currentY)
            } else {
                positionElement(primaryRow, currentY)
                currentY += toPxH1 + finalVisualGap
                positionElement(secondaryRow, currentY)
            }

            // Tertiary Container, kept at or below two thirds of the available space
            if (hasTertiaryContent) {
                val defaultAnchor = maxVerticalSpace * 2 / 3
                val tertiaryTopPos = jK.z(maxVerticalSpace, defaultAnchor, toPxH4, 2, defaultAnchor)
                // The top is never placed above the two-thirds anchor; with maxVerticalSpace 1000
                // that anchor is 666.
                positionElement(tertiaryFrame, if (tertiaryTopPos >= defaultAnchor) tertiaryTopPos else defaultAnchor)
            }

        } else if (isStackedLayout) {
            if (hasTertiaryContent) {
                val defaultAnchor = (maxVerticalSpace * 2 / 3)

                // 1. Position tertiary container first, at or below the anchor
                val tertiaryTopPos = jK.z(maxVerticalSpace, defaultAnchor, toPxH4, 2, defaultAnchor)
                positionElement(tertiaryFrame, if (tertiaryTopPos < defaultAnchor) defaultAnchor else tertiaryTopPos)

                // 2. Spacing for the remaining elements above the anchor
                val visualGap = (defaultAnchor - toPxH2 - toPxH1 - toPxH3) / 4

                // Here the gaps are shared out within the anchor height rather than half the
                // space, so the clock and both rows fit above the tertiary frame.
                val finalVisualGap = if (visualGap < 0) 0 else visualGap

                positionElement(clock, finalVisualGap)
                var currentY = toPxH2 + finalVisualGap + finalVisualGap

                if (layoutPosId == 0) {
                    positionElement(secondaryRow, currentY)
                    currentY += toPxH3 + finalVisualGap
                    positionElement(primaryRow, currentY)
                } else {
                    positionElement(primaryRow, currentY)
                    currentY += toPxH1 + finalVisualGap
                    positionElement(secondaryRow, currentY)
                }
            } else {
                // Primary container centered in the available space
                val originY = (maxVerticalSpace - toPxH1) / 2
                // With maxVerticalSpace 1000 and primary height 300, the primary row starts at 350
                // and clockY is its bottom edge, 650.
                positionElement(primaryRow, originY)
                val clockY = toPxH1 + originY
                val dateY = if (layoutPosId == 0) {
                    val calculatedMargin = jK.z(originY, toPxH2, toPxH3, 2, toPxH2)
                    // For position 0 the secondary row's margin is held at no less than the clock
                    // height.
                    if (calculatedMargin >= toPxH2) calculatedMargin else toPxH2
                } else {
                    val calculatedMargin = jK.z(maxVerticalSpace, clockY, toPxH3, 2, clockY)
                    // Otherwise the secondary row is held at or below the primary row's bottom
                    // edge.
                    if (calculatedMargin >= clockY) calculatedMargin else clockY
                }
                positionElement(secondaryRow, dateY)
            }
        } else if (hasTertiaryContent) {
            if (layoutPosId == 0) {
                // Primary container centered, tertiary below it, secondary above it
                val originY = (maxVerticalSpace - toPxH1) / 2
                val tightBoundary = toPxH1 + originY
                val tertiaryResult = jK.z(maxVerticalSpace, tightBoundary, toPxH4, 2, tightBoundary)
                // This centres the secondary row in the space above the primary row; in the
                // earlier example (350 - 40) / 2 = 155.
                val dateYMargin = (originY - toPxH3) / 2

                positionElement(primaryRow, originY)
                // The tertiary frame is kept at or below the primary row's bottom edge.
                positionElement(tertiaryFrame, if (tertiaryResult >= tightBoundary) tertiaryResult else tightBoundary)
                // A negative margin arises when the secondary row is taller than the space above
                // the primary row; it is clamped to 0.
                positionElement(secondaryRow, if (dateYMargin < 0) 0 else dateYMargin)
            } else {
                // Primary -> Secondary -> Tertiary with equal gaps
                val visualGap = (maxVerticalSpace - toPxH1 - toPxH3 - toPxH4) / 4
                // Four gaps surround three containers: one above each container and one below the
                // last.
                val finalVisualGap = if (visualGap < 0) 0 else visualGap

                // 1. Primary Container
                positionElement(primaryRow, finalVisualGap)

                // 2. Secondary Container
                var finalOriginY = toPxH1 + finalVisualGap + finalVisualGap
                positionElement(secondaryRow, finalOriginY)

                // 3. Tertiary Content
                finalOriginY += toPxH3 + finalVisualGap
                // The tertiary frame follows the secondary row's height plus one more gap.
                positionElement(tertiaryFrame, finalOriginY)
            }
        } else {
            // This branch leaves the clock's position to whatever constraints remain on it and
            // centres only the primary row.
            val originY = (maxVerticalSpace - toPxH1) / 2

            positionElement(primaryRow, originY)

            // This is the primary row's bottom edge, used as the lowest allowed top for the
            // secondary row below it.
            val tightBoundary = toPxH1 + originY

            if (layoutPosId == 0) {
                // For position 0 the secondary row is centred in the space above the primary row,
                // clamped at 0.
                val dateYMargin = (originY - toPxH3) / 2
                positionElement(secondaryRow, if (dateYMargin < 0) 0 else dateYMargin)
            } else {
                val finalDateYMargin = jK.z(maxVerticalSpace, tightBoundary, toPxH3, 2, tightBoundary)
                // Otherwise the secondary row is held at or below the primary row's bottom edge.
                positionElement(secondaryRow, if (finalDateYMargin >= tightBoundary) finalDateYMargin else tightBoundary)
            }
        }
    }
}
