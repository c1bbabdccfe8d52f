/*
 * A preference row that shows a Material slider with a title, a summary and an optional icon. Its
 * range is read once from styled attributes when it is constructed. onSetInitialValue loads
 * currentValue from shared preferences or the default. Each bind copies the range and the clamped
 * value into the slider and attaches a new SliderChangeListener for this preference.
 */
package com.prilanix.alwaysondisplay.views





import listeners.SliderChangeListener

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.google.android.material.slider.Slider

import com.prilanix.alwaysondisplay.R

/**
 * A custom preference that shows a slider with a title and summary.
 *
 * @param context The context.
 * @param attrs The attribute set.
 */
class SliderPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 2130969640,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Stays 0.5 until onSetInitialValue replaces it. It may lie outside the range, because the
     * bind step clamps it.
     */
    @JvmField
    var currentValue: Float = 0.5f
    /**
     * Null until the first bind, and replaced on every later bind.
     */
    @JvmField
    var slider: Slider? = null

    @JvmField
    val valueFrom: Float
    @JvmField
    val valueTo: Float

    init {
        layoutResource = 2131558564
        // Attribute index 1 is the lower bound and index 0 the upper bound, defaulting to 0 and 1.
        // The array is recycled straight after reading.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SliderPreference)
        valueFrom = a.getFloat(1, 0f)
        valueTo = a.getFloat(0, 1f)
        a.recycle()

    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        slider = holder.findViewById(R.id.slider) as Slider
        val title = holder.findViewById(R.id.title) as TextView
        val summary = holder.findViewById(R.id.summary) as TextView
        val iconView = holder.findViewById(R.id.slider_icon) as ImageView

        title.text = getTitle()
        summary.text = getSummary()

        val summaryText = getSummary()
        // A null, empty or whitespace-only summary is GONE so it takes no space; the title is
        // handled the same way.
        summary.visibility = if (summaryText.isNullOrBlank()) View.GONE else View.VISIBLE

        val titleText = getTitle()
        title.visibility = if (titleText.isNullOrBlank()) View.GONE else View.VISIBLE

        // Handle icon: show if available, otherwise hide
        val icon = getIcon()

        if (icon != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(icon)
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            iconView.visibility = View.INVISIBLE
        }

        // The bounds are set before the value, so the clamp fits the new range. For example, with
        // range 0 to 1 a stored 1.4 shows as 1.0.
        slider?.valueFrom = valueFrom
        slider?.valueTo = valueTo
        slider?.value = currentValue.coerceIn(valueFrom, valueTo)

        // Clearing first stops a rebound slider from stacking one listener per bind.
        slider?.clearOnChangeListeners()
        slider?.addOnChangeListener(SliderChangeListener(preference = this))
    }

    /**
     * A declared default that is missing falls back to 0.5.
     */
    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        return a.getFloat(index, 0.5f)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        val value = defaultValue as? Float ?: 0.5f
        // When persisting, a stored float wins, and the default applies only when the key is
        // absent.
        currentValue = if (shouldPersist()) preferenceManager.sharedPreferences!!.getFloat(key, value) else value
        notifyChanged()
    }
}
