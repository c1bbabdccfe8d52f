/*
 * Runs one deferred action chosen by an integer opcode, casting target and argument to the types
 * that branch expects. Some branches hand playback events to a media metrics session or a renderer
 * listener, one delivers a player message, and one finishes a job. Others update the UI: applying
 * a chosen clock template to preferences, placing a widget preview's views from their measured
 * heights, and filling an upgrade screen from billing product details. The runnable keeps no state
 * beyond its three constructor fields, so the caller must pair opcode and argument correctly. A
 * mismatched pair fails at the cast, and an opcode with no branch does nothing.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.Surface
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import android.media.metrics.PlaybackSession
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.battery.dpToPx
import app.battery.ClockDesigns
import app.battery.ClockFaceCatalog
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity
import android.app.job.JobService
import androidx.media3.common.VideoSize
import clock.design.ClockDesign
import clock.design.ClockType
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import model.ClockSettings
import model.PurchaseSheetEvent
import app.billing.BaseProductItem
import sheet.AppPreferences
import app.clock.TemplateListFragment
import app.clock.TemplatePreviewDialog
import app.clock.WidgetViewHolder
import androidx.core.util.Consumer
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.DecoderCounters

import java.util.ArrayList
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.roundToInt

class DispatchRunnable(@JvmField val target: Any?, @JvmField val opcode: Int, @JvmField val argument: Any?) : Runnable {
    
    /**
     * Nothing is cached between calls, so running the same instance twice repeats its action, for
     * example writing the template preferences or sending the purchase broadcast again.
     */
    override fun run() {
        when (opcode) {
            1 -> {
                // Here target is unused; the message itself carries its handler, type and payload.
                val message = argument as PlayerMessage
                try {
                    // The empty block takes and releases the message's monitor, which orders this
                    // thread after any thread that last released that monitor, so fields written
                    // under the lock are visible before delivery.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // Runs whether or not handleMessage throws, so the message is marked
                        // processed even when delivery fails.
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The playback exception is logged and then rethrown wrapped as an unchecked
                    // exception, so it reaches whatever thread runs this runnable.
                    throw RuntimeException(e)
                }
            }
            // Opcodes 2 to 6 each pass one android.media.metrics event to the PlaybackSession in
            // target; these classes exist only on Android 12 (API 31) and later.
            2 -> {
                val event = argument as TrackChangeEvent
                (target as PlaybackSession).reportTrackChangeEvent(event)
            }
            3 -> {
                val event = argument as NetworkEvent
                (target as PlaybackSession).reportNetworkEvent(event)
            }
            4 -> {
                val event = argument as PlaybackErrorEvent
                (target as PlaybackSession).reportPlaybackErrorEvent(event)
            }
            5 -> {
                val event = argument as PlaybackMetrics
                (target as PlaybackSession).reportPlaybackMetrics(event)
            }
            6 -> {
                val event = argument as PlaybackStateEvent
                (target as PlaybackSession).reportPlaybackStateEvent(event)
            }
            7 -> {
                val listener = target as AudioRendererEventListener
                val lock = argument as DecoderCounters
                // Same monitor handshake as for the player message: the counters object is locked
                // once so values written under its lock are visible to the listener.
                synchronized(lock) {}
                listener.onAudioDisabled(lock)
            }
            9 -> {
                val dialog = target as TemplatePreviewDialog
                // If the dialog is no longer showing, the task returns before any preference is
                // written or broadcast sent.
                if (!dialog.isShowing()) return
                
                val data = argument as ClockSettings
                // Unpurchased templates that need the sheet open it through a local broadcast, unless
                // the template was bought on its own, and dismiss the dialog without saving any settings.
                if (data.premium && !AppPreferences.isPurchased) {
                    // The template's purchaseId is checked as its own purchase, so a template
                    // bought singly passes even without the general purchase.
                    val type = data.purchaseId
                    if (!AppPreferences.isPurchased(type)) {
                        val intent = Intent("open_purchase_bottom_sheet")
                        // The PurchaseSheetEvent for this id travels under that extra key, and the
                        // receiver of "open_purchase_bottom_sheet" must read it with the same key.
                        intent.putExtra("afa9fk6las6fl7kj4l5k342342", PurchaseSheetEvent(type))
                        LocalBroadcastManager.getInstance(dialog.requireContext()).sendBroadcast(intent)
                        dialog.dismissDialog()
                        return
                    }
                }

                // Apply settings...
                ClockFaceCatalog.clockFaces
                // Each write uses its own editor and apply, so every key is committed in memory at
                // once and written to disk in the background; the writes are separate commits, not
                // one atomic change.
                val p = AppPreferences.mPref
                p.edit().putInt("djfhjkdsgsjkldf", data.clockIndex).apply()
                
                val p2 = AppPreferences.mPref
                p2.edit().putInt("fakfljalkfalsfk", data.fontIndex).apply()
                
                val p3 = AppPreferences.mPref
                p3.edit().putInt("lkjljfgsldfgjlglfksdjl", data.colorIndex).apply()
                
                val p4 = AppPreferences.mPref
                p4.edit().putFloat("j34lk32j4kl23j423lk", data.size).apply()
                
                val p6 = AppPreferences.mPref
                // This key is set to 1.0f whatever the template holds.
                p6.edit().putFloat("ddd4dd44dd5455", 1.0f).apply()
                
                val p7 = AppPreferences.mPref
                p7.edit().putFloat("3aa4dh5kk6ll5", data.brightness).apply()
                
                val fontName = data.format
                val p8 = AppPreferences.mPref
                p8.edit().putString("jdlfskfjdslh4i3lhl", fontName).apply()

                val p9 = AppPreferences.mPref
                // Alignment, notification position and music kind are stored as their toString
                // text, so code that reads them back must parse that same form.
                p9.edit().putString("k3j4h5k3j4h5k3j4h5k3j4h5", data.clockAlignment.toString()).apply()
                
                val p10 = AppPreferences.mPref
                p10.edit().putString("l5k3j4h5k3j4h5k3j4h5k3j4h", data.notificationPosition.toString()).apply()
                
                val p11 = AppPreferences.mPref
                p11.edit().putString("music_player_style_pref", data.musicKind.toString()).apply()

                val p12 = AppPreferences.mPref
                p12.edit().putFloat("clk_top_spc_f1", data.clockTopSpacing).apply()
                val p13 = AppPreferences.mPref
                p13.edit().putFloat("ntf_top_spc_f2", data.notificationTopSpacing).apply()
                val p14 = AppPreferences.mPref
                p14.edit().putFloat("ntf_clk_spc_f4", data.notificationClockSpacing).apply()
                val p15 = AppPreferences.mPref
                p15.edit().putFloat("mpl_top_spc_f3", data.musicTopSpacing).apply()
                val p16 = AppPreferences.mPref
                p16.edit().putBoolean("redistribute_spacing_b1", data.redistributeSpacing).apply()

                // The toast text comes from a string resource id formatted with the template name
                // as its single argument.
                Toast.makeText(dialog.requireContext(), dialog.formatString(arrayOf<Any?>(data.name), 2131952156), Toast.LENGTH_SHORT).show()
                val current = dialog.currentFragment
                // The safe cast means any other fragment type skips the selection update and the
                // scroll.
                val fragment = current as? TemplateListFragment
                if (fragment != null) {
                    fragment.selectionState?.apply()
                    fragment.recyclerView?.scrollToPosition(0)
                }
                // The dialog is dismissed only after settings are saved, the toast shown and the
                // list reset.
                dialog.dismissDialog()
            }
            10 -> {
                val holder = target as WidgetViewHolder
                val root = holder.itemView
                // Height is taken as 16:9 of the screen width in integer pixels, for example 1080
                // * 16 / 9 = 1920, whatever the real window height is.
                val windowHeight = root.context.resources.displayMetrics.widthPixels * 16 / 9
                val absId = holder.layout.id
                val clock = holder.clock
                val container = holder.container
                val musicPlayer = holder.frame
                val playerBtn = holder.row
                
                // Clear the old vertical constraints before positioning the views again.
                listOf(container, playerBtn, musicPlayer).forEach { v ->
                    (v.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // -1 is ConstraintLayout.LayoutParams.UNSET; clearing all four vertical
                        // anchors stops a previous placement from pulling a view after the
                        // settings change.
                        topToTop = -1
                        topToBottom = -1
                        bottomToTop = -1
                        bottomToBottom = -1
                        // Margins are zeroed too, so a stale margin does not add to a view that
                        // this pass leaves unanchored.
                        topMargin = 0
                        bottomMargin = 0
                    }.let { v.layoutParams = it }
                }

                (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The clock loses its vertical anchors but keeps its margins; branches that do
                    // not place the clock leave it unanchored.
                    bottomToTop = -1
                    bottomToBottom = -1
                    topToTop = -1
                }.let { clock.layoutParams = it }

                val settings = argument as ClockSettings
                val clockDesignList = ClockDesigns.clockDesigns
                // getOrNull returns null for a negative or too large clockIndex, and then every
                // view keeps the cleared constraints from above.
                val selectedDesign = clockDesignList.getOrNull(settings.clockIndex) as ClockDesign?
                
                if (selectedDesign != null) {
                    val isSingleLine = selectedDesign.design.type == ClockType.SingleLineDigitalClock
                    val layoutMode = selectedDesign.options
                    val bottomAlertTextView = root.findViewById<View>(R.id.tvAlertMessage)
                    val lpAlert = bottomAlertTextView?.layoutParams
                    // Without the alert view or ConstraintLayout params, a 30 dp bottom margin is
                    // assumed; a missing or unmeasured alert counts as 60 dp tall.
                    val bottomMargin = (lpAlert as? ConstraintLayout.LayoutParams)?.bottomMargin ?: 30.dpToPx()
                    val bottomAlertHeight = bottomAlertTextView?.run { if (height > 0) height else 60.dpToPx() } ?: 60.dpToPx()
                    // Lowest usable y for placement, for example 1920 - 80 - 160 = 1680 px; every
                    // branch below measures its space from the top of layout down to this line.
                    val bottomY = windowHeight - bottomMargin - bottomAlertHeight

                    // Views report height 0 before their first layout pass, so each height falls
                    // back to the layout params height and then to a fixed dp value.
                    val playerBtnHeight = playerBtn.run { if (height > 0) height else layoutParams.height.let { if (it > 0) it else 300.dpToPx() } }
                    val playerHeight = clock.run { if (height > 0) height else 32.dpToPx() }
                    val musicPlayerHeight = container.run { if (height > 0) height else 16.dpToPx() }
                    
                    // The frame falls back to 0, so an unmeasured frame takes no space in the
                    // centering sums below.
                    val musicPlayerMeasuredHeight = musicPlayer.run { if (height > 0) height else layoutParams.height.let { if (it > 0) it else 0 } }

                    // The frame counts as holding a lyrics view whenever it has any child.
                    val hasLyricsView = musicPlayer.childCount > 0
                    // The switch below reads settings.notificationPosition. 0 puts container above
                    // playerBtn in the single-line case.
                    val musicStyle = settings.notificationPosition

                    if (isSingleLine) {
                        // Half of bottomY minus the three heights is split into four paddings, for
                        // example 1680 / 2 = 840, 840 - 100 - 400 - 60 = 280, so padding = 70; a
                        // negative remainder gives 0.
                        val diff = bottomY / 2 - playerHeight - playerBtnHeight - musicPlayerHeight
                        val padding = (if (diff < 0) 0 else diff) / 4

                        (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                            topToTop = absId
                            topMargin = padding
                        }.let { clock.layoutParams = it }

                        if (musicStyle == 0) {
                            // With padding 70 and clock 100, the container sits at 70 + 100 + 70 =
                            // 240 and the row at 240 + 60 + 70 = 370.
                            val mMargin = padding + playerHeight + padding
                            (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = mMargin
                            }.let { container.layoutParams = it }

                            val pMargin = mMargin + musicPlayerHeight + padding
                            (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = pMargin
                            }.let { playerBtn.layoutParams = it }
                        } else {
                            // The row takes the slot under the clock at 240, and the container
                            // goes below it at 240 + 400 + 70 = 710.
                            val mMargin = padding + playerHeight + padding
                            (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = mMargin
                            }.let { playerBtn.layoutParams = it }

                            val pMargin = mMargin + playerBtnHeight + padding
                            (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = pMargin
                            }.let { container.layoutParams = it }
                        }
                        if (hasLyricsView) {
                            // The frame is centered in the lowest third, for example lyricsMargin
                            // = 1680 * 2 / 3 = 1120 and a 200 px frame gives 1120 + (1680 - 1120 -
                            // 200) / 2 = 1300.
                            val lyricsMargin = bottomY * 2 / 3
                            val rawMargin = lyricsMargin + (bottomY - lyricsMargin - musicPlayerMeasuredHeight) / 2
                            (musicPlayer.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                // When the frame is taller than the lower third, the raw value
                                // falls below lyricsMargin and is raised back to it.
                                topMargin = if (rawMargin < lyricsMargin) lyricsMargin else rawMargin
                            }.let { musicPlayer.layoutParams = it }
                        }
                        
                    } else if (!layoutMode.showDate) {
                        // Without the date, the clock is not placed in this branch and stays
                        // unanchored.
                        if (hasLyricsView) {
                            val availableHeight = bottomY

                            if (musicStyle != 0) {
                                // Four equal gaps share the space left after the row, container
                                // and frame heights, clamped at 0, and the three views stack
                                // top-down as row, container, frame.
                                var musicPadding = (availableHeight - playerBtnHeight - musicPlayerHeight - musicPlayerMeasuredHeight) / 4
                                if (musicPadding < 0) musicPadding = 0
                                (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = musicPadding
                                }.let { playerBtn.layoutParams = it }

                                val cMargin = musicPadding + playerBtnHeight + musicPadding
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = cMargin
                                }.let { container.layoutParams = it }

                                val mPlayMargin = cMargin + musicPlayerHeight + musicPadding
                                (musicPlayer.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = mPlayMargin
                                }.let { musicPlayer.layoutParams = it }
                            } else {
                                // The row is centered vertically in the space above bottomY.
                                val mMargin = (availableHeight - playerBtnHeight) / 2
                                val rawMusicMargin = mMargin + playerBtnHeight
                                val finalMusicMargin = rawMusicMargin + (availableHeight - rawMusicMargin - musicPlayerMeasuredHeight) / 2
                                // The container is centered in the gap above the row, for example
                                // (640 - 60) / 2 = 290 when mMargin is 640.
                                val musicMargin = (mMargin - musicPlayerHeight) / 2

                                (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = mMargin
                                }.let { playerBtn.layoutParams = it }

                                (musicPlayer.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    // The frame is centered below the row's bottom edge but never
                                    // placed above that edge.
                                    topMargin = if (finalMusicMargin < rawMusicMargin) rawMusicMargin else finalMusicMargin
                                }.let { musicPlayer.layoutParams = it }

                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    // A negative value, when the container is taller than the gap
                                    // above the row, is clamped to 0.
                                    topMargin = if (musicMargin < 0) 0 else musicMargin
                                }.let { container.layoutParams = it }
                            }
                        } else {
                            val availableHeight = bottomY
                            // Without a lyrics view, the row is centered in the space above
                            // bottomY, as in the branch above.
                            val mMargin = (availableHeight - playerBtnHeight) / 2
                            (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = mMargin
                            }.let { playerBtn.layoutParams = it }
                            // Despite its name, this value is the y of the row's bottom edge.
                            val availableMusicWidth = mMargin + playerBtnHeight
                            
                            if (musicStyle == 0) {
                                // Position 0 centers the container in the gap above the row,
                                // clamped at 0.
                                val cMargin = (mMargin - musicPlayerHeight) / 2
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (cMargin < 0) 0 else cMargin
                                }.let { container.layoutParams = it }
                            } else {
                                // Any other position centers the container between the row's
                                // bottom and bottomY, never above the row's bottom edge.
                                val musicMargin = availableMusicWidth + (bottomY - availableMusicWidth - musicPlayerHeight) / 2
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (musicMargin < availableMusicWidth) availableMusicWidth else musicMargin
                                }.let { container.layoutParams = it }
                            }
                        }
                    } else {
                        if (hasLyricsView) {
                            // With the date shown, the frame goes in the lower third exactly as in
                            // the single-line case, and the upper two thirds are shared by the
                            // clock, row and container.
                            val lyricsMargin = bottomY * 2 / 3
                            val fMargin = (lyricsMargin + (bottomY - lyricsMargin - musicPlayerMeasuredHeight) / 2)
                                .let { if (it < lyricsMargin) lyricsMargin else it }
                            (musicPlayer.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = fMargin
                            }.let { musicPlayer.layoutParams = it }

                            if (musicStyle != 0) {
                                // Four equal gaps split what the upper two thirds leave after the
                                // three heights, clamped at 0.
                                var mPadding = (lyricsMargin - playerHeight - playerBtnHeight - musicPlayerHeight) / 4
                                if (mPadding < 0) mPadding = 0
                                (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = mPadding
                                }.let { clock.layoutParams = it }

                                // The row sits one padding below the clock's bottom edge (clock
                                // top padding + clock height + padding).
                                val pMargin = playerHeight + mPadding + mPadding
                                (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = pMargin
                                }.let { playerBtn.layoutParams = it }

                                val cMargin = pMargin + playerBtnHeight + mPadding
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = cMargin
                                }.let { container.layoutParams = it }
                            } else {
                                // Same four-way split as above, but the container comes right
                                // under the clock and the row under the container.
                                var mPadding = (lyricsMargin - playerHeight - musicPlayerHeight - playerBtnHeight) / 4
                                if (mPadding < 0) mPadding = 0
                                (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = mPadding
                                }.let { clock.layoutParams = it }

                                // For example padding 80 and clock 100 put the container at 260
                                // and the row at 260 + 60 + 80 = 400.
                                val cMargin = playerHeight + mPadding + mPadding
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = cMargin
                                }.let { container.layoutParams = it }

                                val pMargin = cMargin + musicPlayerHeight + mPadding
                                (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = pMargin
                                }.let { playerBtn.layoutParams = it }
                            }
                            
                        } else {
                            val availableHeight = bottomY
                            // Without lyrics, the row is centered in the space above bottomY and
                            // the clock is not placed.
                            val aFinal = (availableHeight - playerBtnHeight) / 2
                            (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = aFinal
                            }.let { playerBtn.layoutParams = it }
                            // The y of the row's bottom edge, used as the floor for the container
                            // below.
                            val aCount = playerBtnHeight + aFinal

                            if (musicStyle != 0) {
                                // The container is centered between the row's bottom and bottomY,
                                // raised to the row's bottom if the space is too small.
                                val pMargin = aCount + (availableHeight - aCount - musicPlayerHeight) / 2
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (pMargin < aCount) aCount else pMargin
                                }.let { container.layoutParams = it }
                            } else {
                                // The container is centered between the clock's height and the
                                // row's top, and is never placed higher than the clock's height.
                                val cMargin = playerHeight + (aFinal - playerHeight - musicPlayerHeight) / 2
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (cMargin < playerHeight) playerHeight else cMargin
                                }.let { container.layoutParams = it }
                            }
                        }
                    }
                }

            }
            // The argument is passed on unchanged and may be null.
            12 -> (target as Consumer<Any?>).accept(argument)
            // A retrieved font is handed to the callback; the argument must be a non-null
            // Typeface.
            14 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            15 -> {
                val activity = target as UpgradeActivity
                val list = argument as ArrayList<ProductDetails>
                
                // The map belongs to the activity's view model and is changed in place, so the
                // plan items keep these prices after this task.
                val productMap = activity.viewModel.products
                // Both values stay 0 unless a base plan is found, and 0 turns off the discount
                // below.
                var yearlyIndividualPrice = 0f
                var yearlySalePrice = 0f

                // Each details object is matched by product id; unknown ids are skipped,
                // "strikethrough_price" only supplies the crossed-out text of the one-time item,
                // and products missing from the map are left out.
                for (overlay in list) {
                    when (overlay.productId) {
                        "product_one_time" -> {
                            (productMap["product_one_time"] as BaseProductItem?)?.let { planInfo ->
                                planInfo.productDetails = overlay
                                val p = overlay.oneTimePurchaseOfferDetails
                                planInfo.priceText = p?.formattedPrice
                                planInfo.priceMicros = (overlay.oneTimePurchaseOfferDetails?.priceAmountMicros) ?: 0L
                            }
                        }
                        "strikethrough_price" -> {
                            (productMap["product_one_time"] as BaseProductItem?)?.let { planInfo ->
                                planInfo.strikeThroughPriceText = overlay.oneTimePurchaseOfferDetails?.formattedPrice
                            }
                        }
                        "product_yearly" -> {
                            (productMap["product_yearly"] as BaseProductItem?)?.let { planInfo ->
                                planInfo.productDetails = overlay
                                // With no subscription offers, only productDetails is set on the
                                // item.
                                val offers = overlay.subscriptionOfferDetails ?: return@let
                                for (offer in offers) {
                                    val offerId = offer.offerId
                                    val token = offer.offerToken
                                    val phases = offer.pricingPhases.pricingPhaseList

                                    // An offer with no id is the base plan and gives the token and
                                    // price; any other offer gives a second token and the billing
                                    // period of its first phase, and the last such offer in the
                                    // list wins.
                                    if (offerId == null) {
                                        planInfo.baseOfferToken = token
                                        val firstPhase = phases.first() as PricingPhase
                                        planInfo.priceMicros = firstPhase.priceAmountMicros
                                        planInfo.priceText = (phases.first() as PricingPhase).formattedPrice
                                        // The yearly base price in micros divided by 12, a monthly
                                        // equivalent compared with the monthly price below.
                                        yearlyIndividualPrice = (phases.first() as PricingPhase).priceAmountMicros.toFloat() / 12.0f
                                    } else {
                                        planInfo.offerToken = token
                                        planInfo.offerTimeInDays = (phases.first() as PricingPhase).billingPeriod
                                    }
                                }
                            }
                        }
                        "product_monthly" -> {
                            (productMap["product_monthly"] as BaseProductItem?)?.let { planInfo ->
                                planInfo.productDetails = overlay
                                val offers = overlay.subscriptionOfferDetails ?: return@let
                                for (offer in offers) {
                                    val offerId = offer.offerId
                                    val token = offer.offerToken
                                    val phases = offer.pricingPhases.pricingPhaseList

                                    if (offerId == null) {
                                        planInfo.baseOfferToken = token
                                        val firstPhase = phases.first() as PricingPhase
                                        planInfo.priceMicros = firstPhase.priceAmountMicros
                                        planInfo.priceText = (phases.first() as PricingPhase).formattedPrice
                                        // The monthly base price in micros, unscaled, goes into
                                        // yearlySalePrice.
                                        yearlySalePrice = (phases.first() as PricingPhase).priceAmountMicros.toFloat()
                                    } else {
                                        planInfo.offerToken = token
                                        planInfo.offerTimeInDays = (phases.first() as PricingPhase).billingPeriod
                                    }
                                }
                            }
                        }
                    }
                }

                if (yearlyIndividualPrice != 0.0f && yearlySalePrice != 0.0f) {
                    // The percentage saved is rounded to the nearest 10, for example monthly
                    // 5,000,000 and yearly 36,000,000 micros give 3,000,000 per month, (5,000,000
                    // - 3,000,000) * 100 / 5,000,000 = 40, 40 / 10 = 4, and 4 * 10 = 40.
                    val discOff = ((((yearlySalePrice - yearlyIndividualPrice) * 100).toDouble() / yearlySalePrice) / 10.0).roundToInt() * 10
                    (productMap["product_yearly"] as BaseProductItem?)?.let { it.discountPercent = discOff }
                }

                val finalMap = activity.viewModel.products
                val yearly = finalMap["product_yearly"] as BaseProductItem?
                if (yearly != null) {
                    activity.binding.labelOne.text = yearly.priceText
                    val discount = yearly.discountPercent
                    // A zero or negative discount leaves labelThree untouched.
                    if (discount > 0) {
                        activity.binding.labelThree.text = activity.getString(R.string.upgrade_discount, discount)
                    }
                    // With a trial, the regular price is struck through and dimmed.
                    if (yearly.offerTimeInDays.isNullOrEmpty().not()) {
                        activity.binding.subtitleText.visibility = View.VISIBLE
                        // A non-empty offer period means a trial, so the subtitle shows the
                        // formatted period together with the regular price.
                        activity.binding.subtitleText.text = activity.getString(R.string.upgrade_trial, UpgradeActivity.formatPeriod(yearly.offerTimeInDays), yearly.priceText)
                        activity.binding.labelOne.paintFlags = activity.binding.labelOne.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        activity.binding.labelOne.alpha = 0.5f
                    }
                }

                val monthly = finalMap["product_monthly"] as BaseProductItem?
                if (monthly != null) {
                    activity.binding.labelSix.text = monthly.priceText
                    if (monthly.offerTimeInDays.isNullOrEmpty().not()) {
                        activity.binding.labelFive.visibility = View.VISIBLE
                        // The monthly plan follows the same trial rule, with labelFive as subtitle
                        // and labelSix as the struck price.
                        activity.binding.labelFive.text = activity.getString(R.string.upgrade_trial, UpgradeActivity.formatPeriod(monthly.offerTimeInDays), monthly.priceText)
                        activity.binding.labelSix.paintFlags = activity.binding.labelSix.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        activity.binding.labelSix.alpha = 0.5f
                    }
                }

                val lifetime = finalMap["product_one_time"] as BaseProductItem?
                if (lifetime != null) {
                    activity.binding.labelTen.text = lifetime.priceText
                    val strikePrice = lifetime.strikeThroughPriceText
                    // The crossed-out label appears only when a "strikethrough_price" product was
                    // in the list.
                    if (strikePrice != null) {
                        activity.binding.labelEleven.visibility = View.VISIBLE
                        activity.binding.labelEleven.text = strikePrice
                        activity.binding.labelEleven.paintFlags = activity.binding.labelEleven.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }

                // The shimmer is stopped only if running, then hidden, and the price list is shown
                // in its place.
                activity.binding.shimmerLayout.let {
                    if (it.isShimmerStarted) {
                        it.stopShimmer()
                    }
                }
                activity.binding.shimmerLayout.visibility = View.GONE
                activity.binding.listLayout.visibility = View.VISIBLE
                activity.binding.primaryButton.isEnabled = true
                // The primary button is enabled before updatePurchaseButton runs, now that the
                // prices are filled in.
                activity.updatePurchaseButton()
            }
            17 -> {
                val listener = target as VideoRendererEventListener
                val state = argument as VideoSize
                // The new VideoSize is passed to the listener unchanged.
                listener.onVideoSizeChanged(state)
            }
            18 -> {
                val listener = target as VideoRendererEventListener
                val lock = argument as DecoderCounters
                synchronized(lock) {}
                // Same monitor handshake as opcode 7, then the video disabled callback gets the
                // counters.
                listener.onVideoDisabled(lock)
            }
            24 -> {
                val service = target as JobService
                val jobParams = argument as JobParameters
                // false tells the JobScheduler the job is done and should not be rescheduled.
                service.jobFinished(jobParams, false)
            }
        }
    }
}
