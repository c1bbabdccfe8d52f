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
import androidx.lifecycle.LifecycleObserverAdapter
import androidx.lifecycle.RunnableQueue

import analytics.EventFactory
import analytics.MetricsReporter
import billing.PricingPhase
import billing.ProductInfo
import broadcast.LocalBroadcaster
import app.battery.AppUtils
import app.battery.ClockDesigns
import app.battery.ClockFaceCatalog
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.LayoutMath
import com.google.android.gms.internal.measurement.ScheduledCall
import common.PlayerState
import design.ClockDesign
import design.ClockDesignStyle
import font.TypefaceCallback
import futures.TokenFuture
import futures.TokenSource
import holders.LoadingHolder
import holders.SessionHolder
import holders.TokenListenerEvent
import host.BackDispatcher
import host.HostActivity
import inject.ProviderValue
import model.ClockSettings
import model.PurchaseSheetEvent
import app.billing2.PlanInfo
import prefs.PurchaseSettings
import profile.AsyncHandlers
import profile.ProfileInstallRunnable
import providers.ProviderQueue
import providers.ProviderSlot
import refs.HolderRef
import renderer.ClockRunnable
import renderer.MessageHolder
import renderer.SessionRef
import results.ResultValue
import source.MediaPeriodId
import source.ResultHandler
import tasks.CallTarget
import tasks.TokenOwner
import app.clock.TemplateListFragment
import app.clock.TemplatePreviewDialog
import app.clock.WidgetViewHolder
import threads.PriorityConfig
import threads.SettableTask
import util.Consumer
import util.DebugUtils
import video.VideoSurfaceHolder
import work.TokenDispatcher
import work.TokenHolder
import work.TokenListener
import work.TokenManager

import java.util.ArrayList
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.roundToInt

/**
 * One Runnable type serves many unrelated tasks selected by opcode. target and argument are cast
 * per branch, so a mismatched pair throws ClassCastException at run time.
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val opcode: Int, @JvmField val argument: Any?) : Runnable {
    
    override fun run() {
        when (opcode) {
            0 -> {
                val playerInternal = target as PlayerInternal
                val info = argument as PlaybackInfoUpdate
                // Updates are batched: operationCount is subtracted here and the playback info is
                // applied only once the count reaches zero. A position change seen in an earlier
                // batch is kept in the pending fields until then.
                playerInternal.pendingOperations -= info.operationCount
                if (info.hasPositionChange) {
                    playerInternal.positionChangeTarget = info.positionChange
                    playerInternal.positionChangePending = true
                }
                if (playerInternal.pendingOperations == 0) {
                    val timeline = (info.playbackInfo as PlaybackInfoHolder).timeline
                    // The timeline went from non-empty to empty, so the window index is reset to
                    // -1 and the position to 0.
                    if (!playerInternal.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        playerInternal.currentWindowIndex = -1
                        playerInternal.currentPositionUs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val windowList = (timeline as TimelineImpl).windows
                        val list = Arrays.asList(*windowList)
                        // Timeline windows map one-to-one by index onto mediaPeriods; a size
                        // mismatch fails the check before any period is reassigned.
                        DebugUtils.checkArgument(list.size == playerInternal.mediaPeriods.size)
                        for (i in list.indices) {
                            (playerInternal.mediaPeriods[i] as MediaPeriodEntry).period = list[i]
                        }
                    }
                    // This is Long.MIN_VALUE + 1. It is passed on unchanged unless the period or
                    // position actually changed.
                    var positionUs = -9223372036854775807L
                    val didDiscontinuity = if (playerInternal.positionChangePending) {
                        val holder = info.playbackInfo as PlaybackInfoHolder
                        val mediaChanged = holder.periodId != playerInternal.playbackInfo.periodId ||
                                         holder.positionUs != playerInternal.playbackInfo.lastPositionUs
                        if (mediaChanged) {
                            // Empty timelines and ad periods use the raw position. Otherwise
                            // getPeriodByUid is called only for its effect on win, and that must
                            // happen before win.durationUs is read.
                            positionUs = if (timeline.isEmpty() || holder.periodId.isAd()) {
                                holder.positionUs
                            } else {
                                val uid = holder.periodId.periodUid
                                val win = playerInternal.window
                                timeline.getPeriodByUid(uid, win)
                                holder.positionUs + win.durationUs
                            }
                        }
                        mediaChanged
                    } else {
                        false
                    }
                    // Cleared whether or not a discontinuity was reported, so the next batch
                    // starts without a stale change.
                    playerInternal.positionChangePending = false
                    playerInternal.updatePlaybackInfo(
                        info.playbackInfo as PlaybackInfoHolder,
                        1, didDiscontinuity, playerInternal.positionChangeTarget, positionUs, -1, false
                    )
                }
            }
            1 -> {
                val message = argument as PlayerMessage
                try {
                    // The empty block takes and releases the lock on message, so this thread waits
                    // for any holder of that lock and sees every write made under it before
                    // deliver runs.
                    synchronized(message) {}
                    try {
                        message.handler.deliver(message.windowIndex, message.positionMs)
                    } finally {
                        // Marked delivered in a finally block, so anyone waiting on the message is
                        // released even when deliver throws.
                        message.markDelivered(true)
                    }
                } catch (e: PlayerMessageException) {
                    DebugUtils.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The error is logged and then rethrown unchecked, so it leaves run() on this
                    // thread instead of being swallowed.
                    throw RuntimeException(e)
                }
            }
            // Opcodes 2 to 6 pass one media metrics event unchanged to the target's playback
            // session.
            2 -> {
                val event = argument as TrackChangeEvent
                (target as MetricsReporter).playbackSession.reportTrackChangeEvent(event)
            }
            3 -> {
                val event = argument as NetworkEvent
                (target as MetricsReporter).playbackSession.reportNetworkEvent(event)
            }
            4 -> {
                val event = argument as PlaybackErrorEvent
                (target as MetricsReporter).playbackSession.reportPlaybackErrorEvent(event)
            }
            5 -> {
                val event = argument as PlaybackMetrics
                (target as MetricsReporter).playbackSession.reportPlaybackMetrics(event)
            }
            6 -> {
                val event = argument as PlaybackStateEvent
                (target as MetricsReporter).playbackSession.reportPlaybackStateEvent(event)
            }
            7 -> {
                val holder = target as SessionHolder
                val lock = argument as LockHolder
                // Acquiring and releasing the lock waits for its current holder and makes that
                // holder's writes visible here.
                synchronized(lock) {}
                val wrapper = holder.owner as PlayerWrapper
                val analytics = wrapper.player.analytics
                val event = analytics.currentEvent(analytics.playerInfo.periodId as MediaPeriodId)
                analytics.dispatch(event, 1013, EventFactory(3))
            }
            8 -> {
                val messageHolder = argument as MessageHolder
                val sessionHolder = (target as HolderRef).ref as SessionRef
                val session = sessionHolder.session
                // With no handler the message is dropped.
                val handler = session.handler as Handler?
                handler?.post(ClockRunnable(session, messageHolder, 9))
            }
            9 -> {
                val dialog = target as TemplatePreviewDialog
                // If the dialog is no longer showing, nothing is saved.
                if (!dialog.isShowing()) return
                
                val data = argument as ClockSettings
                // Unpurchased templates that need the sheet open it through a local broadcast once
                // per type and dismiss the dialog without saving any settings.
                if (data.showSheet && !PurchaseSettings.isPurchased()) {
                    val type = data.purchaseType
                    if (!PurchaseSettings.isSheetShown(type)) {
                        val intent = Intent("open_purchase_bottom_sheet")
                        // The receiver must read the extra under this same key.
                        intent.putExtra("afa9fk6las6fl7kj4l5k342342", PurchaseSheetEvent(type))
                        LocalBroadcaster.getInstance(dialog.requireContext()).sendBroadcast(intent)
                        dialog.dismissDialog()
                        return
                    }
                }

                // Apply settings...
                ClockFaceCatalog.clockFaces
                // Each key must match the one its reader uses; renaming a key loses the stored
                // value.
                val p = PurchaseSettings.mPref
                p.edit().putInt("djfhjkdsgsjkldf", data.clockStyle).apply()
                
                val p2 = PurchaseSettings.mPref
                p2.edit().putInt("fakfljalkfalsfk", data.clockColor).apply()
                
                val p3 = PurchaseSettings.mPref
                p3.edit().putInt("lkjljfgsldfgjlglfksdjl", data.clockSize).apply()
                
                val p4 = PurchaseSettings.mPref
                p4.edit().putFloat("j34lk32j4kl23j423lk", data.clockAlpha).apply()
                
                val p6 = PurchaseSettings.mPref
                // Always written as 1.0f, whatever the template holds.
                p6.edit().putFloat("ddd4dd44dd5455", 1.0f).apply()
                
                val p7 = PurchaseSettings.mPref
                p7.edit().putFloat("3aa4dh5kk6ll5", data.clockScale).apply()
                
                val fontName = data.clockFont
                val p8 = PurchaseSettings.mPref
                p8.edit().putString("jdlfskfjdslh4i3lhl", fontName).apply()

                val p9 = PurchaseSettings.mPref
                // Stored as strings via toString, so readers have to parse them back.
                p9.edit().putString("k3j4h5k3j4h5k3j4h5k3j4h5", data.clockShadow.toString()).apply()
                
                val p10 = PurchaseSettings.mPref
                p10.edit().putString("l5k3j4h5k3j4h5k3j4h5k3j4h", data.clockGlow.toString()).apply()
                
                val p11 = PurchaseSettings.mPref
                p11.edit().putString("music_player_style_pref", data.musicStyle.toString()).apply()

                val p12 = PurchaseSettings.mPref
                p12.edit().putFloat("clk_top_spc_f1", data.clockTopSpacing).apply()
                val p13 = PurchaseSettings.mPref
                p13.edit().putFloat("ntf_top_spc_f2", data.notificationTopSpacing).apply()
                val p14 = PurchaseSettings.mPref
                p14.edit().putFloat("ntf_clk_spc_f4", data.notificationClockSpacing).apply()
                val p15 = PurchaseSettings.mPref
                p15.edit().putFloat("mpl_top_spc_f3", data.musicTopSpacing).apply()
                val p16 = PurchaseSettings.mPref
                p16.edit().putBoolean("redistribute_spacing_b1", data.redistributeSpacing).apply()

                Toast.makeText(dialog.requireContext(), dialog.formatString(arrayOf<Any?>(data.name), 2131952156), Toast.LENGTH_SHORT).show()
                val current = dialog.currentFragment
                val fragment = current as? TemplateListFragment
                if (fragment != null) {
                    // The list is refreshed and scrolled to the top only when the current fragment
                    // is a TemplateListFragment.
                    fragment.selectionState?.apply()
                    fragment.recyclerView?.scrollToPosition(0)
                }
                dialog.dismissDialog()
            }
            10 -> {
                val holder = target as WidgetViewHolder
                val root = holder.rootView
                // The height is approximated as width × 16 / 9, not the real display height. A
                // 1080 px wide screen gives 1920.
                val windowHeight = root.context.resources.displayMetrics.widthPixels * 16 / 9
                val absId = holder.layout.id
                val clock = holder.clock
                val container = holder.container
                val musicPlayer = holder.frame
                val playerBtn = holder.row
                
                // Clear the old vertical constraints before positioning the views again.
                listOf(container, playerBtn, musicPlayer).forEach { v ->
                    (v.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // -1 clears each vertical constraint, so the new top constraints below
                        // cannot conflict with old ones. Reassigning layoutParams triggers a new
                        // layout.
                        topToTop = -1
                        topToBottom = -1
                        bottomToTop = -1
                        bottomToBottom = -1
                        topMargin = 0
                        bottomMargin = 0
                    }.let { v.layoutParams = it }
                }

                (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = -1
                    bottomToBottom = -1
                    topToTop = -1
                }.let { clock.layoutParams = it }

                val settings = argument as ClockSettings
                val clockDesignList = ClockDesigns.clockDesigns
                // An out-of-range clockStyle gives null. The views then keep the cleared
                // constraints and are not repositioned.
                val selectedDesign = clockDesignList.getOrNull(settings.clockStyle) as ClockDesign?
                
                if (selectedDesign != null) {
                    val isSingleLine = selectedDesign.config.style == ClockDesignStyle.SingleLineDigitalClock
                    val layoutMode = selectedDesign.layout
                    val bottomAlertTextView = root.findViewById<View>(R.id.tvAlertMessage)
                    val lpAlert = bottomAlertTextView?.layoutParams
                    // Falls back to 30dp when the alert view is missing or lacks ConstraintLayout
                    // params.
                    val bottomMargin = (lpAlert as? ConstraintLayout.LayoutParams)?.bottomMargin ?: AppUtils.dpToPx(30)
                    // An unmeasured view has height 0, so 60dp is used instead.
                    val bottomAlertHeight = bottomAlertTextView?.run { if (height > 0) height else AppUtils.dpToPx(60) } ?: AppUtils.dpToPx(60)
                    // bottomY is the last usable y above the alert. For example, 1920 - 90 - 180 =
                    // 1650 when dpToPx gives 90 and 180.
                    val bottomY = windowHeight - bottomMargin - bottomAlertHeight

                    // The order is measured height, then a positive fixed layout height, then
                    // 300dp. MATCH_PARENT and WRAP_CONTENT are negative and are skipped.
                    val playerBtnHeight = playerBtn.run { if (height > 0) height else layoutParams.height.let { if (it > 0) it else AppUtils.dpToPx(300) } }
                    val playerHeight = clock.run { if (height > 0) height else AppUtils.dpToPx(32) }
                    val musicPlayerHeight = container.run { if (height > 0) height else AppUtils.dpToPx(16) }
                    
                    // 0 when the view is unmeasured and has no fixed height.
                    val musicPlayerMeasuredHeight = musicPlayer.run { if (height > 0) height else layoutParams.height.let { if (it > 0) it else 0 } }

                    val hasLyricsView = musicPlayer.childCount > 0
                    // The ordering switch below reads settings.clockGlow. 0 puts container above
                    // playerBtn in the single-line case.
                    val musicStyle = settings.clockGlow

                    if (isSingleLine) {
                        // The upper half of bottomY is split into four gaps around the three
                        // views, clamped at 0. For example, 825 - 100 - 300 - 50 = 375 gives a
                        // padding of 93.
                        val diff = bottomY / 2 - playerHeight - playerBtnHeight - musicPlayerHeight
                        val padding = (if (diff < 0) 0 else diff) / 4

                        (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                            topToTop = absId
                            topMargin = padding
                        }.let { clock.layoutParams = it }

                        if (musicStyle == 0) {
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
                            val lyricsMargin = bottomY * 2 / 3
                            // The result is floored at two thirds of bottomY, so lyrics never
                            // start above it; with bottomY 1650 that floor is 1100.
                            val rawMargin = LayoutMath.centerOffset(bottomY, lyricsMargin, musicPlayerMeasuredHeight, 2, lyricsMargin)
                            (musicPlayer.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = if (rawMargin < lyricsMargin) lyricsMargin else rawMargin
                            }.let { musicPlayer.layoutParams = it }
                        }
                        
                    } else if (!layoutMode.isStacked) {
                        if (hasLyricsView) {
                            val availableHeight = bottomY

                            if (musicStyle != 0) {
                                // Leftover space is split into four equal gaps, clamped at 0 when
                                // the views overflow.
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
                                // Centres playerBtn in the available height: (1650 - 300) / 2 =
                                // 675.
                                val mMargin = (availableHeight - playerBtnHeight) / 2
                                val rawMusicMargin = mMargin + playerBtnHeight
                                val finalMusicMargin = LayoutMath.centerOffset(availableHeight, rawMusicMargin, musicPlayerMeasuredHeight, 2, rawMusicMargin)
                                // The container is centred in the space above playerBtn, clamped
                                // at 0.
                                val musicMargin = (mMargin - musicPlayerHeight) / 2

                                (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = mMargin
                                }.let { playerBtn.layoutParams = it }

                                (musicPlayer.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    // Floored so musicPlayer never starts above the bottom of
                                    // playerBtn.
                                    topMargin = if (finalMusicMargin < rawMusicMargin) rawMusicMargin else finalMusicMargin
                                }.let { musicPlayer.layoutParams = it }

                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (musicMargin < 0) 0 else musicMargin
                                }.let { container.layoutParams = it }
                            }
                        } else {
                            val availableHeight = bottomY
                            val mMargin = (availableHeight - playerBtnHeight) / 2
                            (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = mMargin
                            }.let { playerBtn.layoutParams = it }
                            // This holds the top offset just below playerBtn.
                            val availableMusicWidth = mMargin + playerBtnHeight
                            
                            if (musicStyle == 0) {
                                val cMargin = (mMargin - musicPlayerHeight) / 2
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (cMargin < 0) 0 else cMargin
                                }.let { container.layoutParams = it }
                            } else {
                                val musicMargin = LayoutMath.centerOffset(bottomY, availableMusicWidth, musicPlayerHeight, 2, availableMusicWidth)
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    // Floored so the container never overlaps playerBtn.
                                    topMargin = if (musicMargin < availableMusicWidth) availableMusicWidth else musicMargin
                                }.let { container.layoutParams = it }
                            }
                        }
                    } else {
                        if (hasLyricsView) {
                            val lyricsMargin = bottomY * 2 / 3
                            val fMargin = LayoutMath.centerOffset(bottomY, lyricsMargin, musicPlayerMeasuredHeight, 2, lyricsMargin)
                                .let { if (it < lyricsMargin) lyricsMargin else it }
                            (musicPlayer.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = fMargin
                            }.let { musicPlayer.layoutParams = it }

                            if (musicStyle != 0) {
                                // Same four-gap split as above, within the area above the lyrics.
                                var mPadding = (lyricsMargin - playerHeight - playerBtnHeight - musicPlayerHeight) / 4
                                if (mPadding < 0) mPadding = 0
                                (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = mPadding
                                }.let { clock.layoutParams = it }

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
                                var mPadding = (lyricsMargin - playerHeight - musicPlayerHeight - playerBtnHeight) / 4
                                if (mPadding < 0) mPadding = 0
                                (clock.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = mPadding
                                }.let { clock.layoutParams = it }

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
                            val aFinal = (availableHeight - playerBtnHeight) / 2
                            (playerBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                                topToTop = absId
                                topMargin = aFinal
                            }.let { playerBtn.layoutParams = it }
                            val aCount = playerBtnHeight + aFinal

                            if (musicStyle != 0) {
                                val pMargin = LayoutMath.centerOffset(availableHeight, aCount, musicPlayerHeight, 2, aCount)
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (pMargin < aCount) aCount else pMargin
                                }.let { container.layoutParams = it }
                            } else {
                                // Floored so the container never starts above the clock's height.
                                val cMargin = LayoutMath.centerOffset(aFinal, playerHeight, musicPlayerHeight, 2, playerHeight)
                                (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToTop = absId
                                    topMargin = if (cMargin < playerHeight) playerHeight else cMargin
                                }.let { container.layoutParams = it }
                            }
                        }
                    }
                }

            }
            11 -> {
                // nextInt(1000) gives 0 to 999, so the delay falls between 5000 and 5999 ms.
                val delay = (Random().nextInt(Math.max(1000, 1)) + 5000).toLong()
                // Handler.createAsync exists only from API 28; older versions get a plain
                // main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                handler.postDelayed(ProfileInstallRunnable(argument as Context, 0), delay)
            }
            12 -> (target as Consumer).accept(argument)
            13 -> (target as ResultHandler).onResult(argument as ResultValue)
            14 -> (target as TypefaceCallback).onTypefaceLoaded(argument as Typeface)
            15 -> {
                val activity = target as UpgradeActivity
                val list = argument as ArrayList<ProductInfo>
                
                val productMap = activity.obtainViewModel().plans
                var yearlyIndividualPrice = 0f
                var yearlySalePrice = 0f

                // The strikethrough product writes onto the one-time plan. Product ids missing
                // from the plan map are skipped.
                for (overlay in list) {
                    when (overlay.productId) {
                        "product_one_time" -> {
                            (productMap["product_one_time"] as PlanInfo?)?.let { planInfo ->
                                planInfo.productDetails = overlay
                                val p = overlay.oneTimeOffer()
                                planInfo.priceString = p?.formattedPrice
                                planInfo.priceMicros = (overlay.oneTimeOffer()?.priceMicros) ?: 0L
                            }
                        }
                        "strikethrough_price" -> {
                            (productMap["product_one_time"] as PlanInfo?)?.let { planInfo ->
                                planInfo.strikethroughPrice = overlay.oneTimeOffer()?.formattedPrice
                            }
                        }
                        "product_yearly" -> {
                            (productMap["product_yearly"] as PlanInfo?)?.let { planInfo ->
                                planInfo.productDetails = overlay
                                val offers = overlay.offers ?: return@let
                                for (offer in offers) {
                                    val offerId = offer.offerId
                                    val token = offer.offerToken
                                    val phases = offer.pricingPhases.pricingPhaseList

                                    // An offer with no id sets the base token and price. Any other
                                    // offer sets offerToken and the trial period, and with several
                                    // such offers the last one wins.
                                    if (offerId == null) {
                                        planInfo.baseOfferToken = token
                                        // first() throws NoSuchElementException if an offer has no
                                        // pricing phases.
                                        val firstPhase = phases.first() as PricingPhase
                                        planInfo.priceMicros = firstPhase.priceMicros
                                        planInfo.priceString = (phases.first() as PricingPhase).formattedPrice
                                        // Dividing by 12 turns the yearly base price into a
                                        // per-month figure for the discount below.
                                        yearlyIndividualPrice = (phases.first() as PricingPhase).priceMicros.toFloat() / 12.0f
                                    } else {
                                        planInfo.offerToken = token
                                        planInfo.freeTrialPeriod = (phases.first() as PricingPhase).billingPeriod
                                    }
                                }
                            }
                        }
                        "product_monthly" -> {
                            (productMap["product_monthly"] as PlanInfo?)?.let { planInfo ->
                                planInfo.productDetails = overlay
                                val offers = overlay.offers ?: return@let
                                for (offer in offers) {
                                    val offerId = offer.offerId
                                    val token = offer.offerToken
                                    val phases = offer.pricingPhases.pricingPhaseList

                                    if (offerId == null) {
                                        planInfo.baseOfferToken = token
                                        val firstPhase = phases.first() as PricingPhase
                                        planInfo.priceMicros = firstPhase.priceMicros
                                        planInfo.priceString = (phases.first() as PricingPhase).formattedPrice
                                        // This holds the monthly base price in micros, not a
                                        // yearly figure.
                                        yearlySalePrice = (phases.first() as PricingPhase).priceMicros.toFloat()
                                    } else {
                                        planInfo.offerToken = token
                                        planInfo.freeTrialPeriod = (phases.first() as PricingPhase).billingPeriod
                                    }
                                }
                            }
                        }
                    }
                }

                // Both prices must have been seen in this list; otherwise discountPercent keeps
                // whatever value it had.
                if (yearlyIndividualPrice != 0.0f && yearlySalePrice != 0.0f) {
                    // Yearly price per month is compared with the monthly price and rounded to the
                    // nearest 10 percent. For example, 60,000,000 micros a year gives 5,000,000 a
                    // month; against 9,990,000 that is 49.95%, which becomes 4.995 after /10,
                    // rounds to 5 and shows as 50.
                    val discOff = ((((yearlySalePrice - yearlyIndividualPrice) * 100).toDouble() / yearlySalePrice) / 10.0).roundToInt() * 10
                    (productMap["product_yearly"] as PlanInfo?)?.let { it.discountPercent = discOff }
                }

                val finalMap = activity.obtainViewModel().plans
                val yearly = finalMap["product_yearly"] as PlanInfo?
                if (yearly != null) {
                    activity.binding.yearlyPrice.text = "${yearly.priceString}/${"yr"}"
                    val discount = yearly.discountPercent
                    // Zero or negative discounts, as when the yearly plan costs more per month,
                    // are not shown.
                    if (discount > 0) {
                        activity.binding.yearlyDiscount.text = activity.getString(2131952116, discount)
                    }
                    // With a trial, the regular price is struck through and dimmed and the trial
                    // badge is shown.
                    if (yearly.freeTrialPeriod.isNullOrEmpty().not()) {
                        activity.binding.yearlyTrial.visibility = View.VISIBLE
                        activity.binding.yearlyTrial.text = activity.getString(2131951882, UpgradeActivity.formatPeriod(yearly.freeTrialPeriod), "${yearly.priceString}/${"yr"}")
                        activity.binding.yearlyPrice.paintFlags = activity.binding.yearlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        activity.binding.yearlyPrice.alpha = 0.5f
                        activity.binding.yearlyTrialBadge.visibility = View.VISIBLE
                    }
                }

                val monthly = finalMap["product_monthly"] as PlanInfo?
                if (monthly != null) {
                    activity.binding.monthlyPrice.text = "${monthly.priceString}/${"mo"}"
                    if (monthly.freeTrialPeriod.isNullOrEmpty().not()) {
                        activity.binding.monthlyTrial.visibility = View.VISIBLE
                        activity.binding.monthlyTrial.text = activity.getString(2131951882, UpgradeActivity.formatPeriod(monthly.freeTrialPeriod), "${monthly.priceString}/${"mo"}")
                        activity.binding.monthlyPrice.paintFlags = activity.binding.monthlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        activity.binding.monthlyPrice.alpha = 0.5f
                        activity.binding.monthlyTrialBadge.visibility = View.VISIBLE
                    }
                }

                val lifetime = finalMap["product_one_time"] as PlanInfo?
                if (lifetime != null) {
                    activity.binding.lifetimePrice.text = lifetime.priceString
                    val strikePrice = lifetime.strikethroughPrice
                    if (strikePrice != null) {
                        activity.binding.lifetimeStrikePrice.visibility = View.VISIBLE
                        activity.binding.lifetimeStrikePrice.text = strikePrice
                        activity.binding.lifetimeStrikePrice.paintFlags = activity.binding.lifetimeStrikePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }

                // The shimmer animation is cancelled before the view is hidden.
                activity.binding.shimmerLayout.shimmerDrawable.let {
                    if (it.valueAnimator?.isStarted == true) {
                        it.valueAnimator!!.cancel()
                    }
                }
                activity.binding.shimmerLayout.visibility = View.GONE
                activity.binding.plansContainer.visibility = View.VISIBLE
                // Purchasing is enabled only once prices have been applied.
                activity.binding.purchaseButton.isEnabled = true
                activity.onPricesLoaded()
            }
            // The expression's value is discarded; the only effect is a NullPointerException when
            // delegate is null.
            16 -> ((target as ScheduledCall).payload as CallTarget).delegate!!
            17 -> {
                val wrapper = target as LoadingHolder
                val state = argument as PlayerState
                val playerWrapper = wrapper.owner as PlayerWrapper
                val internal = playerWrapper.player
                internal.playerState = state
                internal.listeners.sendEvent(25, PlayerStateHolder(state))
            }
            18 -> {
                val wrapper = target as LoadingHolder
                val lock = argument as LockHolder
                synchronized(lock) {}
                val playerWrapper = wrapper.owner as PlayerWrapper
                val analytics = playerWrapper.player.analytics
                val event = analytics.currentEvent(analytics.playerInfo.periodId as MediaPeriodId)
                analytics.dispatch(event, 1020, ReleaseRunnable(event, lock, 8))
            }
            19 -> {
                val holder = target as VideoSurfaceHolder
                val oldSurfaceTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                
                val newSurfaceTexture = argument as SurfaceTexture
                val newSurface = Surface(newSurfaceTexture)
                
                holder.surfaceTexture = newSurfaceTexture
                holder.surface = newSurface
                
                // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                // meanwhile cause no ConcurrentModificationException.
                for (wrapper in holder.listeners as CopyOnWriteArrayList<PlayerWrapper>) {
                    wrapper.player.setVideoSurface(newSurface)
                }
                
                // The old texture and surface are released only after the holder and every
                // listener have switched to the new one. Releasing earlier would leave a player
                // drawing into a released surface.
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            20 -> {
                val queue = target as RunnableQueue
                val nextRunnable = argument as Runnable
                // offer returns false when the queue is full, and that is treated as an error.
                val offered = queue.queue.offer(nextRunnable)
                if (!offered) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                // The queue is drained after every successful enqueue.
                queue.drain()
            }
            21 -> {
                val slot = target as ProviderSlot
                val value = argument as ProviderValue
                // provide() may run only once; a second call throws here.
                if (slot.state !== ProviderSlot.EMPTY_STATE) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The callback is swapped out and the state set under the slot lock, but it is
                // invoked outside the lock. With no callback registered, the !! below throws
                // NullPointerException.
                val callback = synchronized(slot) {
                    val current = slot.callback
                    slot.callback = null
                    slot.state = value
                    current
                }
                callback!!.onProvided(value)
            }
            22 -> {
                val pq = target as ProviderQueue
                val pv = argument as ProviderValue
                synchronized(pq) {
                    val currentBuffer = pq.pending
                    // While pending is null the value is parked in waiting. Otherwise its resolved
                    // get() result goes straight into the buffer.
                    if (currentBuffer == null) {
                        pq.waiting.add(pv)
                    } else {
                        currentBuffer.add(pv.get())
                    }
                }
            }
            23 -> {
                val activity = target as HostActivity
                val listener = argument as BackDispatcher
                // LifecycleRegistry.addObserver must be called on the main thread.
                activity.lifecycleRegistry.addObserver(LifecycleObserverAdapter(listener, 1, activity))
            }
            24 -> {
                val service = target as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                // Passing false tells the scheduler not to reschedule this job.
                service.jobFinished(jobParams, false)
            }
            25 -> {
                val config = target as PriorityConfig
                // The priority and StrictMode policy are set on the current thread and are not
                // restored after the runnable returns.
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (argument as Runnable).run()
            }
            26 -> {
                val callable = target as Callable<*>
                val ft = (argument as HolderRef).ref as SettableTask
                try {
                    // Any Exception from call() completes the task exceptionally; Errors propagate
                    // out of run().
                    ft.set(callable.call())
                } catch (e: Exception) {
                    ft.setException(e)
                }
            }
            27 -> {
                val owner = target as TokenManager
                val event = argument as TokenListenerEvent
                // Listeners run while owner.lock is held. A listener that changes the list during
                // the loop makes the ArrayList iterator throw.
                synchronized(owner.lock) {
                    for (listener in owner.listeners as ArrayList<TokenListener>) {
                        listener.onTokenChanged(event, false)
                    }
                }
            }
            28 -> {
                val dispatcher = target as TokenDispatcher
                val task = argument as TokenFuture
                if (dispatcher.pending.source is TokenSource) {
                    // cancel(true) may interrupt the task if it is already running.
                    task.cancel(true)
                }
            }
            else -> {
                // Every opcode not listed above, negative or 29 and over included, is treated as a
                // token submission.
                val tokenOwner = target as TokenOwner
                val holder = argument as TokenHolder
                (tokenOwner.registry as SessionHolder).submit(holder, 3)
            }
        }
    }
}
