/*
 * Shows a new user's first screen. The language button opens a list of the locales in a string
 * array, and DialogClickListener acts on the chosen tag. The continue button records the welcome
 * step as done, opens OverlayPermissionActivity and closes this screen.
 */
package com.prilanix.alwaysondisplay.ui.onboarding.welcome

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.onboarding.DialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity
import sheet.AppPreferences
import java.util.Locale

/**
 * A new user's first screen: the app language, then on to the overlay permission. Leaving it
 * completes the welcome part of onboarding, so the splash screen does not show it again.
 */
class WelcomeActivity : AppCompatActivity() {

    companion object {
        /** Read by the onboarding classes that run from this screen; it holds no state. */
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        findViewById<View>(R.id.welcome_language_button).setOnClickListener { showLanguageDialog() }
        findViewById<View>(R.id.welcome_continue_button).setOnClickListener {
            // Written before leaving, so the flag is already stored when the next screen starts.
            AppPreferences.mPref.edit { putBoolean("onboarding_completed_b1", true) }
            startActivity(Intent(this, OverlayPermissionActivity::class.java))
            // finish keeps Back on the permission screen from returning here.
            finish()
        }
    }

    /** Lists the supported languages, each in its own language; DialogClickListener applies the pick. */
    private fun showLanguageDialog() {
        // The string array is read by its raw resource id; each entry is used as a BCP 47 language
        // tag.
        val tags = resources.getStringArray(2130903058)
        // Each name is shown in its own language, so the tag "de" gives "Deutsch". The list index
        // matches the tags array, which DialogClickListener receives.
        val names = tags.map { tag -> Locale.forLanguageTag(tag).let { it.getDisplayName(it) } }.toTypedArray()
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.welcome_language)
            .setItems(names, DialogClickListener(1, tags))
            .show()
    }
}
