/*
 * Shows one clock template in a bottom sheet, built the same way as the adapter's rows but at a
 * larger 120dp preview width. onCreateView inflates the sheet layout. onViewCreated reads the
 * template from the arg_template argument, notifies the host activity, sizes and scales the
 * preview, then builds the clock view and sample music player from the template's indices. The
 * created clock is kept in clockView so that onDestroyView can stop and release it. When no
 * template can be read, only the sizes and scale are applied and the close button gets no
 * listener.
 */
package app.clock

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.ui.activities.MainActivity
import com.prilanix.alwaysondisplay.views.MediaControllerView
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView
import com.prilanix.alwaysondisplay.views.MinimalLeftMusicPlayerView
import com.prilanix.alwaysondisplay.views.WavyMusicPlayerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.battery.ActivityHost
import app.battery.colorItems
import app.battery.dpToPx
import app.battery.iconItems
import app.battery.ClockDesigns
import app.battery.TypefaceCache
import app.display.jobs.MainViewModel
import sheet.AppPreferences
import services.InterstitialAdHelper
import model.ClockSettings
import clock.ClockContract
import java.lang.ref.WeakReference

class TemplatePreviewDialog : BottomSheetDialogFragment() {

    private var template: ClockSettings? = null
    private var clockView: View? = null
    /**
     * Null until onViewCreated looks it up.
     */
    @JvmField var closeButton: MaterialButton? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An absent argument or a failed cast yields null, and every template-dependent step below
        // is then skipped.
        template = arguments?.getSerializable("arg_template") as? ClockSettings
        
        val titleText = view.findViewById<TextView>(R.id.titleText)
        val row = view.findViewById<LinearLayout>(R.id.row)
        val clock = view.findViewById<TextClock>(R.id.clock)
        val cardOne = view.findViewById<MaterialCardView>(R.id.cardOne)
        val cardTwo = view.findViewById<MaterialCardView>(R.id.cardTwo)
        val cardThree = view.findViewById<MaterialCardView>(R.id.cardThree)
        val layout = view.findViewById<ConstraintLayout>(R.id.layout)
        val secondRow = view.findViewById<LinearLayout>(R.id.secondRow)
        val frame = view.findViewById<FrameLayout>(R.id.frame)
        closeButton = view.findViewById(R.id.closeButton)

        (activity as? ActivityHost)?.let { activityHost ->
            val mainActivity = activityHost as MainActivity
            // The host is notified, and may be shown an interstitial when ads are enabled, only
            // when the activity implements ActivityHost. The ad helper receives the activity
            // through a WeakReference.
            mainActivity.onTemplatePreviewOpened()
            if (MainViewModel.isAdsEnabled()) {
                InterstitialAdHelper.show(WeakReference(mainActivity))
            }
        }

        val screenWidthPx = resources.displayMetrics.widthPixels
        val screenHeightPx = (screenWidthPx * 16) / 9 // 9:16 preview of the full screen

        // Setup heights based on screen metrics
        val previewHeightPx = 120.dpToPx() * 16 / 9
        // Card heights follow a 120dp-wide 9:16 frame. If 120.dpToPx() is 360 and 20.dpToPx() is
        // 60, cardThree gets 360*16/9 = 640 px and cardTwo gets 700 px.
        val params3 = cardThree.layoutParams as ConstraintLayout.LayoutParams
        params3.height = previewHeightPx
        cardThree.layoutParams = params3

        val params2 = cardTwo.layoutParams as ConstraintLayout.LayoutParams
        params2.height = previewHeightPx + 20.dpToPx()
        cardTwo.layoutParams = params2

        // On a 1080 px wide display, the factor 360/1080 = 0.333 turns the 1080 x 1920 layout into
        // 360 x 640, matching cardThree's height. A pivot of 0,0 anchors the shrink at the
        // top-left corner.
        val params = FrameLayout.LayoutParams(screenWidthPx, screenHeightPx)
        layout.layoutParams = params
        layout.scaleX = screenScaleFactor
        layout.scaleY = screenScaleFactor
        layout.pivotX = 0f
        layout.pivotY = 0f

        template?.let { t ->
            titleText.text = t.name
            // The lock card shows only for premium templates, and only when neither the global
            // purchase flag nor this template's purchaseId is marked purchased.
            cardOne.visibility = if (t.premium && !AppPreferences.isPurchased && !AppPreferences.isPurchased(t.purchaseId)) View.VISIBLE else View.GONE

            // --- Setup Clock ---
            row.removeAllViews()
            val context = requireContext()
            val clockDesign = ClockDesigns.clockDesigns.getOrNull(t.clockIndex)
            if (clockDesign != null) {
                val cv = ClockDesigns.createClockView(context, clockDesign.design, true, 1f, true)
                if (cv != null) {
                    // Kept so onDestroyView can stop the clock after the sheet's view goes away.
                    clockView = cv as View
                    
                    // An out-of-range colorIndex falls back to white.
                    if (t.colorIndex in colorItems.indices) {
                        cv.setFontColor(ContextCompat.getColor(context, colorItems[t.colorIndex].resId))
                    } else {
                        cv.setFontColor(Color.WHITE)
                    }
                    
                    if (t.fontIndex >= 0 && t.fontIndex < iconItems.size) {
                        val typeface = TypefaceCache.getTypeface(context, iconItems[t.fontIndex].resId)
                        // The typeface goes to the TextClock as well, so the time text matches the
                        // design's font. A bad fontIndex or a null typeface changes neither.
                        if (typeface != null) {
                            cv.setFont(typeface)
                            clock.setTypeface(typeface)
                        }
                    }
                    cv.setBrightness(t.brightness)
                    cv.setSize(t.size)
                    
                    // The boolean stored under this preference key, false when absent.
                    val is24h = AppPreferences.mPref.getBoolean("d98e239ue9ee838hfb", false)
                    cv.setTimeFormat(is24h)
                    // Both formats get the same pattern, so the device's 24-hour setting does not
                    // change what is shown.
                    clock.setFormat12Hour(t.format)
                    clock.setFormat24Hour(t.format)
                    
                    // Visibility, format and typeface of the TextClock are set only on this path;
                    // without a design and its view, the clock keeps its layout defaults.
                    clock.visibility = if (clockDesign.options.showsTime) View.VISIBLE else View.INVISIBLE
                    row.addView(cv.getClockView())
                    
                    val p = row.layoutParams as ConstraintLayout.LayoutParams
                    val width = cv.getClockWidth()
                    // Non-positive values such as WRAP_CONTENT pass through unchanged, and
                    // positive ones scale by t.size, so 300 at size 0.8 becomes 240 px.
                    if (width <= 0) p.width = width else p.width = (width * t.size).toInt()
                    val height = cv.getClockHeight()
                    if (height > 0) p.height = (height * t.size).toInt() else p.height = height
                    row.layoutParams = p
                }
            }

            // --- Setup Music Player ---
            frame.removeAllViews()
            // Kinds 0 to 3 get a player with fixed sample text at 90 of 180. Any other value
            // leaves the frame empty, since it was cleared just above.
            val musicView: View? = when (t.musicKind) {
                0 -> {
                    MediaControllerView(requireContext(), null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        musicProgress.max = 180
                        musicProgress.progress = 90
                    }
                }
                1 -> {
                    WavyMusicPlayerView(requireContext(), null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        updateProgress(90, 180)
                        setPlaying(true)
                    }
                }
                2 -> {
                    MinimalCenterMusicPlayerView(requireContext(), null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        updateProgress(90, 180)
                    }
                }
                3 -> {
                    MinimalLeftMusicPlayerView(requireContext(), null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        updateProgress(90, 180)
                        setPlaying(false)
                    }
                }
                else -> null
            }
            musicView?.let {
                it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                frame.addView(it)
            }

            // Re-measure the preview once the clock and the player are attached
            layout.post {
                clock.requestLayout()
                row.requestLayout()
                secondRow.requestLayout()
                frame.requestLayout()
            }

            // ClickHandler receives this sheet, 0 and the template.
            closeButton?.setOnClickListener(ClickHandler(this, 0, t))
        }
    }

    // Scales the full-screen sized preview down to the preview card width
    private val screenScaleFactor: Float by lazy {
        // Lazy evaluation delays the lookup until first use in onViewCreated, when the fragment is
        // attached; reading resources at construction would throw. The value is computed once per
        // instance.
        120.dpToPx().toFloat() / resources.displayMetrics.widthPixels
    }

    /** Whether the sheet's dialog is still on screen. */
    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismissDialog() = dismiss()

    /**
     * resId names a format string, and the array is spread as its format arguments, so their count
     * and order must match its placeholders.
     */
    fun formatString(args: Array<Any?>, resId: Int): String = getString(resId, *args)

    /** The fragment that opened the sheet: the gallery. */
    val currentFragment: Fragment?
        get() = parentFragment

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppPreferences.mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false)
        // The stored flags are read, but both checks always pass
        val firstFlagSet = true
        if (!firstFlagSet) {
            AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false)
            val secondFlagSet = true
            if (!secondFlagSet) {
                (activity as? ActivityHost)?.let { activityHost ->
                    val mainActivity = activityHost as MainActivity
                    mainActivity.showInterstitialAd()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to container; onViewCreated then looks up the
        // sheet's views in this root.
        return inflater.inflate(R.layout.bottom_sheet_template_preview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fragment can outlive its view, so the clock is stopped and the reference dropped here
        // to keep a running clock and a dead view from being held.
        clockView?.let { (it as ClockContract).setIsRunning(false) }
        clockView = null
    }
}
