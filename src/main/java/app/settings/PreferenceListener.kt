/*
 * Serves as both the change and the click listener for settings rows, with the kind choosing the
 * behaviour. Turning a row on is refused while notification listener access is missing: one
 * pending flag is set, the other is cleared, and a dialog is shown. A click sends the purchase
 * sheet's local broadcast carrying an event code.
 */
package app.settings

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import app.battery.isNotificationListenerEnabled
import app.battery.showProgressDialog
import java.io.Serializable
import sheet.AppPreferences
import model.PurchaseSheetEvent


/**
 * kind 0 picks the first checkbox branch and any other value the second. For clicks, kind 2 picks
 * one sheet event and any other value the other.
 */
class PreferenceListener(
    private val owner: AodSettingsFragment,
    private val kind: Int // picks the branch taken by a() and b()
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Returning false rejects the new value. pendingOn or pendingOff records which branch deferred
     * the change.
     */
    override fun onPreferenceChange(preference: Preference, serializable: Any): Boolean {
        return when (kind) {
            0 -> {
                // Throws ClassCastException if the new value is not a Boolean.
                val enabled = serializable as Boolean
                // processed starts true, so turning a row off, or turning it on with access
                // already granted, is accepted.
                var processed = true
                // Only turning a preference on needs notification listener access. Turning it off
                // is always accepted.
                if (enabled && !isNotificationListenerEnabled(owner.requireContext())) {
                    // Setting one flag and clearing the other means the two pending flags never
                    // both read true after this branch.
                    AppPreferences.primaryListenerRequestPending = true
                    AppPreferences.secondaryListenerRequestPending = false
                    showProgressDialog(owner.requireContext())
                    // Returning false keeps the stored value as it was.
                    processed = false
                }
                if (processed) {
                    // Mirrors the accepted value onto the linked checkbox. This is skipped when
                    // the change was rejected.
                    owner.findPreference<CheckBoxPreference>("s11df1ggf1ds3333")?.isChecked = enabled
                }
                processed
            }
            else -> {
                // This branch mirrors nothing onto another checkbox; it only gates turning on.
                val enabled = serializable as Boolean
                var processed = true
                if (enabled && !isNotificationListenerEnabled(owner.requireContext())) {
                    // The flags are set the opposite way from kind 0.
                    AppPreferences.primaryListenerRequestPending = false
                    AppPreferences.secondaryListenerRequestPending = true
                    showProgressDialog(owner.requireContext())
                    processed = false
                }
                processed
            }
        }
    }

    /**
     * Returns sendBroadcast's result, which is true only if some local receiver matched the
     * intent.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (kind) {
            2 -> {
                // The two branches differ only in the event code they send.
                val intent = Intent("open_purchase_bottom_sheet").apply {
                    // The event object travels under one fixed extra key, which receivers of this
                    // action read.
                    putExtra("afa9fk6las6fl7kj4l5k342342", PurchaseSheetEvent(45645))
                }
                // A local broadcast reaches only receivers registered in this app's process.
                LocalBroadcastManager.getInstance(owner.requireContext()).sendBroadcast(intent)
            }
            else -> {
                val intent = Intent("open_purchase_bottom_sheet").apply {
                    putExtra("afa9fk6las6fl7kj4l5k342342", PurchaseSheetEvent(85438))
                }
                LocalBroadcastManager.getInstance(owner.requireContext()).sendBroadcast(intent)
            }
        }
    }
}
