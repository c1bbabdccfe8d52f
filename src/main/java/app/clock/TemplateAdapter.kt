/*
 * Binds a list of clock templates to RecyclerView rows. Each row shows a scaled-down mock screen
 * with the template's clock design, time text, premium badge and a sample music player.
 * onCreateViewHolder inflates item_template and gives the adapter to WidgetViewHolder.
 * onBindViewHolder sizes the cards, builds a fresh clock view and player for the position, and
 * posts a DispatchRunnable to run after layout. Each created clock is registered in holder.owner's
 * activeClockViews while bound, and onViewRecycled stops and unregisters it. Binding calls
 * onViewRecycled first, so a reused holder never leaves its old clock running. Tapping the first
 * card passes the template to listener.
 */
package app.clock

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.views.MediaControllerView
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView
import com.prilanix.alwaysondisplay.views.MinimalLeftMusicPlayerView
import com.prilanix.alwaysondisplay.views.WavyMusicPlayerView
import app.battery.colorItems
import app.battery.dpToPx
import app.battery.iconItems
import app.dispatch.DispatchRunnable
import app.battery.ClockDesigns
import app.battery.TypefaceCache
import sheet.AppPreferences
import model.ClockSettings
import clock.ClockContract

class TemplateAdapter(val templates: List<ClockSettings>, @JvmField val listener: (ClockSettings) -> Unit) :
    RecyclerView.Adapter<WidgetViewHolder>() {
    /**
     * Clock views currently bound to rows. Bind adds each new one through holder.owner, and
     * onViewRecycled stops and removes it, so entries exist only while a holder still shows them.
     */
    @JvmField val activeClockViews = ArrayList<ClockContract>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_template, parent, false)
        return WidgetViewHolder(this, inflate)
    }

    override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
        val template = templates[position]
        holder.titleText.text = template.name

        val context = holder.itemView.context
        val screenWidthPx = context.resources.displayMetrics.widthPixels
        
        // Card heights use a 9:16 ratio of an 86dp width with integer division. If 86.dpToPx() is
        // 258, the height is 258*16/9 = 458 px, and cardTwo gets 458 plus 14dp (42 px at that
        // density) = 500 px.
        val widgetHeightPx = 86.dpToPx() * 16 / 9
        val params3 = holder.cardThree.layoutParams as ConstraintLayout.LayoutParams
        params3.height = widgetHeightPx
        holder.cardThree.layoutParams = params3

        val params2 = holder.cardTwo.layoutParams as ConstraintLayout.LayoutParams
        params2.height = widgetHeightPx + 14.dpToPx()
        holder.cardTwo.layoutParams = params2

        // The mock screen is laid out at full screen size, for example 1080 x 1920 on a 1080 px
        // wide display, and then shrunk by holder.scale. A pivot of 0,0 keeps the shrunk content
        // anchored at the top-left corner.
        val params = FrameLayout.LayoutParams(screenWidthPx, (screenWidthPx * 16) / 9)
        holder.layout.layoutParams = params
        holder.layout.scaleX = holder.scale.value
        holder.layout.scaleY = holder.scale.value
        holder.layout.pivotX = 0f
        holder.layout.pivotY = 0f

        // Premium Lock
        holder.cardFour.visibility = if (template.premium && !AppPreferences.isPurchased && !AppPreferences.isPurchased(template.purchaseId)) View.VISIBLE else View.GONE

        // Clock Text Format Apply
        val clockDesign = ClockDesigns.clockDesigns.getOrNull(template.clockIndex)
        // When clockIndex matches no design, the time is shown only if clockAlignment is
        // non-negative.
        val hasTime = clockDesign?.options?.showsTime ?: (template.clockAlignment >= 0)
        // Both formats get the template pattern, so the TextClock shows it whether or not the
        // device uses 24-hour time. INVISIBLE rather than GONE keeps the clock's space in the
        // layout.
        if (hasTime) {
            holder.clock.visibility = View.VISIBLE
            holder.clock.setFormat12Hour(template.format)
            holder.clock.setFormat24Hour(template.format)
        } else {
            holder.clock.visibility = View.INVISIBLE
        }

        // --- Setup Clock ---
        onViewRecycled(holder)
        // The onViewRecycled call above has already stopped and unregistered the previous clock;
        // clearing the row then drops its view before a new one is added.
        holder.row.removeAllViews()
        if (clockDesign != null) {
            val cv = ClockDesigns.createClockView(context, clockDesign.design, true, 1f, true)
            // createClockView can return null; the row then stays empty and nothing is registered.
            if (cv != null) {
                holder.rootView = cv as View
                holder.owner.activeClockViews.add(cv)
                
                // An out-of-range colorIndex falls back to white. An out-of-range fontIndex, or a
                // null typeface, leaves the design's own font.
                if (template.colorIndex in colorItems.indices) {
                    cv.setFontColor(ContextCompat.getColor(context, colorItems[template.colorIndex].resId))
                } else {
                    cv.setFontColor(Color.WHITE)
                }
                
                if (template.fontIndex >= 0 && template.fontIndex < iconItems.size) {
                    val typeface = TypefaceCache.getTypeface(context, iconItems[template.fontIndex].resId)
                    if (typeface != null) cv.setFont(typeface)
                }
                cv.setBrightness(template.brightness)
                cv.setSize(template.size)
                // The boolean stored under this preference key, false when absent, is passed to
                // setTimeFormat.
                cv.setTimeFormat(AppPreferences.mPref.getBoolean("d98e239ue9ee838hfb", false))
                
                holder.row.addView(cv.getClockView())
                
                val p = holder.row.layoutParams as ConstraintLayout.LayoutParams
                val width = cv.getClockWidth()
                val height = cv.getClockHeight()
                // Non-positive sizes pass through unscaled, so layout constants such as
                // WRAP_CONTENT (-2) survive. Positive ones scale by template.size, so a width of
                // 300 with size 0.8 becomes 240 px.
                if (width <= 0) p.width = width else p.width = (width * template.size).toInt()
                if (height > 0) p.height = (height * template.size).toInt() else p.height = height
                holder.row.layoutParams = p
            }
        }

        // --- Setup Music Player Preview ---
        holder.frame.removeAllViews()
        // musicKind 0 to 3 picks a player filled with fixed sample text at half progress (90 of
        // 180). Any other value leaves the frame empty, since it was cleared just above.
        val musicView: View? = when (template.musicKind) {
            0 -> {
                MediaControllerView(context, null).apply {
                    songTitle.text = "Song Title"
                    artistName.text = "Artist"
                    musicProgress.max = 180
                    musicProgress.progress = 90
                }
            }
            1 -> {
                WavyMusicPlayerView(context, null).apply {
                    songTitle.text = "Song Title"
                    artistName.text = "Artist"
                    updateProgress(90, 180)
                    setPlaying(true)
                }
            }
            2 -> {
                MinimalCenterMusicPlayerView(context, null).apply {
                    songTitle.text = "Song Title"
                    artistName.text = "Artist"
                    updateProgress(90, 180)
                }
            }
            3 -> {
                MinimalLeftMusicPlayerView(context, null).apply {
                    songTitle.text = "Song Title"
                    artistName.text = "Artist"
                    updateProgress(90, 180)
                    setPlaying(false)
                }
            }
            else -> null
        }
        musicView?.let {
            // Each player spans the frame's width and takes its own height.
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            holder.frame.addView(it)
        }

        // After layout pass once
        holder.layout.post(DispatchRunnable(holder, 10, template))

        // Set click listeners
        holder.cardOne.setOnClickListener { holder.owner.listener(template) }
    }

    override fun getItemCount(): Int = templates.size

    /**
     * Called by RecyclerView when a row is recycled and by onBindViewHolder before rebinding.
     * Clearing rootView afterwards makes a second call do nothing.
     */
    override fun onViewRecycled(holder: WidgetViewHolder) {
        holder.rootView?.let {
            (it as ClockContract).setIsRunning(false)
            holder.owner.activeClockViews.remove(it as ClockContract)
        }
        holder.rootView = null
    }
}
