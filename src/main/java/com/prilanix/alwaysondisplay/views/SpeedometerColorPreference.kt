/*
 * Draws a row of colour swatches, one per entry in colorItems, and marks the swatch whose index is
 * stored under this preference's key. Each bind clears the container and inflates every swatch
 * again. Each swatch gets a rounded fill, a stroke that shows selection and, for unpurchased
 * premium items, a badge. Clicks go to ColorItemClickListener with the item, its index, the
 * preferences and this preference. refresh() calls notifyChanged to trigger a rebind after a new
 * colour is stored.
 */
package com.prilanix.alwaysondisplay.views

import app.battery.*

import sheet.AppPreferences

import androidx.core.content.ContextCompat

import listeners.ColorItemClickListener

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import androidx.preference.PreferenceManager

import com.prilanix.alwaysondisplay.R

class SpeedometerColorPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource = 2131558565
    }

    /** Redraws the swatches, after a new colour is stored. */
    fun refresh() = notifyChanged()

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val resources = context.resources

        // The same dimension is used for width and height, so each swatch is square.
        val sizeXdp = resources.getDimensionPixelOffset(2131166095)
        val sizeYdp = resources.getDimensionPixelOffset(2131166095)

        val cornerRadius = resources.getDimension(2131166040)

        val container = holder.itemView.findViewById<LinearLayout>(R.id.colorContainer)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The selection is stored as a position in colorItems, read from the default shared
        // preferences. It defaults to 0, so the first swatch is marked when nothing has been
        // saved.
        val selectedIndex = prefs.getInt(this.key, 0)

        // Without this, each rebind would append a second set of swatches.
        container.removeAllViews()
        for ((index, item) in colorItems.withIndex()) {

            val colorItemView = LayoutInflater.from(context).inflate(2131558485, container, false)
            colorItemView.layoutParams = LinearLayout.LayoutParams(sizeXdp, sizeYdp)

            val colorIndicator = colorItemView.findViewById<View>(R.id.color_indicator)
            // The inner colour indicator uses half the outer corner radius.
            val indicatorRadius = cornerRadius / 2

            setBackgroundWithRadius(
                colorIndicator,
                ContextCompat.getColor(colorIndicator.context, item.resId),
                indicatorRadius
            )

            // Apply border to background
            val bgView = colorItemView.findViewById<FrameLayout>(R.id.roundedLayoutHolder)

            val normalStroke = context.resolveAttrData(2130968952)
            val isSelected = index == selectedIndex
            // Only the selected swatch's stroke uses the second theme attribute. Every other
            // swatch's stroke uses the same attribute as the background fill.
            val strokeColor = if (isSelected) context.resolveAttrData(2130968934) else context.resolveAttrData(2130968952)
            val strokeWidth = resources.getDimension(2131166083)
            setRoundedBackgroundWithStroke(bgView, normalStroke, cornerRadius, strokeColor, strokeWidth)

            // The index is passed along with the item so that the click can store the swatch's
            // position.
            colorItemView.setOnClickListener(ColorItemClickListener(item, this, index, prefs))

            // The margin is set on the same params object after addView, so every swatch, the
            // first included, gets the start margin.
            container.addView(colorItemView)

            (colorItemView.layoutParams as LinearLayout.LayoutParams).let { params ->
                params.marginStart = resources.getDimensionPixelOffset(2131166051)
            }

            val premiumIcon = colorItemView.findViewById<TextView>(R.id.premium_icon)
            if (item.isPremium) {
                // The badge is hidden when the whole app is purchased or this item's own
                // purchaseId has been bought.
                if (AppPreferences.isPurchased || AppPreferences.isPurchased(item.purchaseId)) {
                    premiumIcon.visibility = View.GONE
                } else {
                    premiumIcon.visibility = View.VISIBLE
                    setRoundedBackground(
                        premiumIcon,
                        context.resolveAttrData(2130968934),
                        listOf(
                            sizeXdp.toFloat(),
                            sizeXdp.toFloat(),
                            0f,
                            0f,
                            cornerRadius * 4,
                            cornerRadius * 4,
                            0f,
                            0f
                        )
                    )
                }
            } else {
                // Non-premium items never show the badge.
                premiumIcon.visibility = View.GONE
            }
        }
    }
}
