/*
 * Shared top-level helpers, exposed to Java as AppUtils: fixed icon and color catalogs, color
 * blending, a purchase acknowledgement that checks the signature first, dp and theme conversions,
 * battery and service state checks, app and link launching, rounded view backgrounds and dialogs.
 * The background helpers build a GradientDrawable and then call applyRipple, which takes the
 * view's current background as the ripple mask, so the background must be assigned before the
 * ripple. User-facing failures end in toasts, and showToast moves to the main looper when called
 * from another thread.
 */
@file:JvmName("AppUtils")

package app.battery

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.getSystemService
import model.ColorItem
import app.onboarding.DialogClickListener
import app.fonts.list.PremiumFontItem
import androidx.core.graphics.ColorUtils
import app.security.SignatureVerifier
import app.toast.ToastRunnable
import androidx.browser.customtabs.CustomTabsIntent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.services.BatteryService
import com.prilanix.alwaysondisplay.ui.activities.MainActivity
import java.io.IOException

/**
 * Fixed catalog of PremiumFontItem entries, each built from an int id, a boolean flag and a
 * numeric code; the codes rise through the list with gaps and no repeats, and list order is the
 * order callers see.
 */
val iconItems = listOf(
    PremiumFontItem(2131296297, false, 1001),
    PremiumFontItem(2131296257, false, 1002),
    PremiumFontItem(2131296293, false, 1003),
    PremiumFontItem(2131296309, true, 1004),
    PremiumFontItem(2131296291, false, 1005),
    PremiumFontItem(2131296272, false, 1006),
    PremiumFontItem(2131296263, true, 1009),
    PremiumFontItem(2131296282, true, 1010),
    PremiumFontItem(2131296290, true, 1011),
    PremiumFontItem(2131296256, false, 1012),
    PremiumFontItem(2131296258, false, 1013),
    PremiumFontItem(2131296259, false, 1014),
    PremiumFontItem(2131296260, false, 1015),
    PremiumFontItem(2131296261, false, 1017),
    PremiumFontItem(2131296262, false, 1018),
    PremiumFontItem(2131296264, false, 1019),
    PremiumFontItem(2131296267, false, 1020),
    PremiumFontItem(2131296268, false, 1021),
    PremiumFontItem(2131296269, false, 1022),
    PremiumFontItem(2131296270, false, 1023),
    PremiumFontItem(2131296271, false, 1024),
    PremiumFontItem(2131296274, false, 1025),
    PremiumFontItem(2131296275, false, 1026),
    PremiumFontItem(2131296276, false, 1027),
    PremiumFontItem(2131296277, false, 1028),
    PremiumFontItem(2131296278, false, 1030),
    PremiumFontItem(2131296279, false, 1031),
    PremiumFontItem(2131296280, false, 1032),
    PremiumFontItem(2131296281, false, 1033),
    PremiumFontItem(2131296284, false, 1042),
    PremiumFontItem(2131296287, false, 1044),
    PremiumFontItem(2131296288, false, 1045),
    PremiumFontItem(2131296292, false, 1052),
    PremiumFontItem(2131296294, false, 1053),
    PremiumFontItem(2131296295, false, 1054),
    PremiumFontItem(2131296296, false, 1055),
    PremiumFontItem(2131296298, false, 1056),
    PremiumFontItem(2131296299, false, 1057),
    PremiumFontItem(2131296300, false, 1058),
    PremiumFontItem(2131296301, false, 1061),
    PremiumFontItem(2131296302, false, 1063),
    PremiumFontItem(2131296303, false, 1064),
    PremiumFontItem(2131296306, false, 1075),
    PremiumFontItem(2131296307, false, 1076),
    PremiumFontItem(2131296308, false, 1079),
)

/**
 * Fixed catalog of ColorItem entries in the same three-argument form; the first entry's code is
 * 1021, so the codes are not in ascending order, unlike iconItems.
 */
val colorItems = listOf(
    ColorItem(2131100617, false, 1021),
    ColorItem(2131100608, false, 1012),
    ColorItem(2131100609, false, 1013),
    ColorItem(2131100610, false, 1014),
    ColorItem(2131100611, false, 1015),
    ColorItem(2131100612, true, 1016),
    ColorItem(2131100613, true, 1017),
    ColorItem(2131100614, true, 1018),
    ColorItem(2131100615, true, 1019)
)

/**
 * Blends a color: if amount >= 0, blends the color with white;
 * if amount < 0, blends the color with black.
 */
fun withAlpha(color: Int, amount: Float): Int {
    // Despite the name, no alpha channel is set: a positive amount moves toward white, so an
    // amount of 0.25 yields 75% of the color and 25% white.
    return if (amount >= 0) {
        ColorUtils.blendARGB(color, Color.WHITE, amount)
    } else {
        // A negative amount is made positive and moves toward black, so -0.5 gives an even mix of
        // the color and black.
        ColorUtils.blendARGB(color, Color.BLACK, amount * -1)
    }
}

/**
 * Acknowledges only a purchase that is PURCHASED and not yet acknowledged, and only after its
 * originalJson verifies against its signature; a null client or any other state does nothing.
 */
fun acknowledgePurchase(
    billingClient: BillingClient?,
    purchase: Purchase,
    userSelectedThemeColor: String?
) {
    if (billingClient == null) return

    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
        !purchase.isAcknowledged
    ) {
        val signedData = purchase.originalJson
        val signature = purchase.signature

        // Starting from false means an IOException thrown by verify counts as an invalid signature
        // after it is sent to Crashlytics.
        var isValid = false
        try {
            isValid = SignatureVerifier.verify(signedData, signature)
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        if (!isValid) {

            // An invalid signature is logged as an event and the purchase is left unacknowledged.
            MediaCacheHelper.logEvent("invalid_purchase_signature", null, null, 6)
            return
        }

        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The billing result passed to the callback is ignored; whenever the callback runs, the
        // premium plan and the theme color are shared.
        billingClient.acknowledgePurchase(acknowledgeParams) { _ ->
            EventLogger.sharePremiumState(UserPurchasePlan.PREMIUM, userSelectedThemeColor)
        }
    }
}

/**  Retrieves the data of a theme attribute.*/
fun Context.resolveAttrData(attrRes: Int): Int {
    val typedValue = TypedValue()
    // Passing true resolves references, so an attribute that points at a resource yields the final
    // value; if nothing resolves, data stays at TypedValue's default of 0.
    this.theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.data
}

/** Converter um valor em dp para pixels */
fun Int.dpToPx(): Int {
    // Uses the system display density, not a context's. With a density of 2.75, 16 dp gives 44 px,
    // and 15 dp gives 41.25, which is cut to 41.
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

fun Int.dpToPxFloat(): Float {
    // Same conversion without truncation, so 15 dp stays 41.25.
    val density = Resources.getSystem().displayMetrics.density
    return this * density
}

/** Verifica se o celular está carregando */
fun isCharging(context: Context): Boolean {
    val bm = context.getSystemService<BatteryManager>()

    // A null receiver registers nothing and returns the last sticky ACTION_BATTERY_CHANGED intent;
    // with no BatteryManager the intent stays null.
    val batteryStatus: Intent? = bm?.let { _ ->
        context.registerReceiver(
            null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
    }

    val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
    // A missing intent or status gives -1 and therefore false; a full battery counts as charging.
    return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
}

fun isNotificationListenerEnabled(context: Context): Boolean {
    // The setting lists enabled listener components, and the check is a plain substring test for
    // this package name; a null setting means none are enabled.
    val flat = Settings.Secure.getString(
        context.contentResolver,
        "enabled_notification_listeners"
    )
    val pkgName = context.packageName
    return flat != null && flat.contains(pkgName)
}

/** Verifica se o BatteryService está ativo em primeiro plano.
 * */
fun isBatteryServiceRunning(activity: MainActivity): Boolean {
    val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Matches by class name, and a matching BatteryService counts only while it runs in the
    // foreground.
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (BatteryService::class.java.name == service.service.className) {
            if (service.foreground) {
                return true
            }
        }
    }
    return false
}

/** Abre um aplicativo externo usando o pacote fornecido.
 * */
fun openApp(context: Context, packageName: String) {
    try {
        val pm: PackageManager? = context.packageManager
        // A null intent, for example for a package with no launch activity, leads to the
        // unable-to-open toast rather than an exception.
        val intent = pm?.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            showToast(context, context.getString(R.string.unable_open_app))
        }
    } catch (e: Exception) {
        // Any failure while starting the activity shows a toast that includes the exception
        // message.
        showToast(context, context.getString(R.string.error_opening_app, e.message))
    }
}

fun openCustomTab(context: Context, url: String) {
    try {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        // CustomTabsIntent exposes one intent field, so builderIntent and launchIntent are the
        // same object, and the extras set here go with the launch.
        val builderIntent = customTabsIntent.intent
        // Standard Custom Tabs extras, set on the built tab intent.
        builderIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0)
        builderIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true)

        val uri: Uri = Uri.parse(url)
        val launchIntent = customTabsIntent.intent
        launchIntent.data = uri

        // The start animation bundle comes from the builder; a malformed URL or a missing handler
        // ends in the error toast.
        context.startActivity(launchIntent, customTabsIntent.startAnimationBundle)
    } catch (e: Exception) {
        Toast.makeText(context, context.getString(R.string.error_open_link), Toast.LENGTH_SHORT).show()
    }
}

/** Define um fundo arredondado para uma view.
 * */
fun setRoundedBackground(view: View, backgroundColor: Int, corners: List<Float>) {
    val drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(backgroundColor)
        // GradientDrawable expects eight values, x and y radii for top-left, top-right,
        // bottom-right and bottom-left, so callers pass a list of that length.
        cornerRadii = corners.toFloatArray()
    }
    view.background = drawable
}

/**
 * Applies a ripple effect to a view, using its background as the mask.
 */
fun applyRipple(view: View) {
    val rippleColor = ColorStateList.valueOf(view.context.getColor(R.color.ripple_color))
    // There is no content layer; the view's background only masks the ripple, and the ripple is
    // set as the foreground so the background stays visible.
    val ripple = RippleDrawable(rippleColor, null, view.background)
    view.foreground = ripple
}

/** Define um fundo arredondado para uma view com todos os cantos com o mesmo raio.*/
fun setBackgroundWithRadius(view: View, backgroundColor: Int, radius: Float) {
    // All eight radii are equal, so every corner is the same circular arc.
    val cornerSizes = listOf(radius, radius, radius, radius, radius, radius, radius, radius)
    setRoundedBackground(view, backgroundColor, cornerSizes)
}

/**
 * Aplica fundo arredondado e efeito ripple.
 */
fun setRoundedBackgroundWithRipple(view: View?, backgroundColor: Int, corners: Float) {
    if (view == null) return
    val cornerSizes = listOf(
        corners, corners, corners, corners,
        corners, corners, corners, corners
    )
    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(backgroundColor)
        cornerRadii = cornerSizes.toFloatArray()
    }
    // This must come before applyRipple, which reads view.background as the mask; otherwise the
    // ripple would take the shape of the previous background.
    view.background = backgroundDrawable

    // Aplique o efeito ripple
    applyRipple(view)
}

fun setRoundedBackgroundWithStroke(
    view: FrameLayout?,
    backgroundColor: Int,
    radius: Float,
    strokeColor: Int,
    strokeWidth: Float
) {
    if (view == null) return

    val cornerSizes = listOf(
        radius, radius, radius, radius,
        radius, radius, radius, radius,
    )
    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(backgroundColor)
        cornerRadii = cornerSizes.toFloatArray()
        // The stroke width is cut to whole pixels, and zero dash width and gap draw a solid
        // border.
        setStroke(strokeWidth.toInt(), strokeColor, 0f, 0f)
    }
    view.background = backgroundDrawable

    // Aplica o efeito ripple após o fundo
    applyRipple(view)
}

/**
 * Builds a two-button dialog from string resources: the positive button gets a DialogClickListener
 * tied to the context, and the negative button gets a DismissClickListener.
 */
fun showProgressDialog(context: Context) {
    val builder = MaterialAlertDialogBuilder(context)
        .setTitle(context.getString(R.string.dialog_notification_title))
    builder.setMessage(context.getString(R.string.dialog_notification_message))
    builder.setPositiveButton(
        context.getString(R.string.dialog_settings_button),
        DialogClickListener(2, context)
    )
    builder.setNegativeButton(
        context.getString(R.string.dialog_done_button),
        DismissClickListener(1)
    )
    builder.show()
}

fun showToast(context: Context, message: String?) {
    // Toasts are shown directly on the main thread; from any other thread the message is posted to
    // the main looper as a ToastRunnable.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post(
            ToastRunnable(
                context,
                message,
                0
            )
        )
    }
}
