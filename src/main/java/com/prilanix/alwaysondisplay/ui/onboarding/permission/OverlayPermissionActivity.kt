/*
 * Shows the overlay permission and, on Android 13 and later, the notification permission as
 * switches during onboarding. onCreate gives each row, switch, link text and the continue button
 * its own PermissionClickListener, told apart by an integer code from 0 to 5. Some manufacturers
 * also get an extra row with code 6. onCreate then runs PermissionStateCollector in the lifecycle
 * scope and draws the switches once. onResume reads the overlay permission again into the view
 * model and redraws, so a return from system settings shows the new state. The fromSettings flag
 * comes from the launching intent and decides how the overlay result callback leaves this screen.
 */
package com.prilanix.alwaysondisplay.ui.onboarding.permission

import app.onboarding.OverlayPermissionViewModel
import app.onboarding.PermissionClickListener
import app.onboarding.PermissionStateCollector

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.prilanix.alwaysondisplay.databinding.MainBinding

import kotlinx.coroutines.launch

import java.util.Locale

class OverlayPermissionActivity : AppCompatActivity() {

    companion object {
        const val NONE = 0
    }

    lateinit var binding: MainBinding
    val viewModel by viewModels<OverlayPermissionViewModel>()
    /**
     * Set in onCreate from the "extra_from_settings" intent extra, and false when that extra is
     * missing.
     */
    @JvmField
    var fromSettings = false

    /** Asks POST_NOTIFICATIONS from the notification row; the switch then follows the answer. */
    @JvmField
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { refreshToggles() }

    /**
     * The result code is ignored; the callback reads the view model's enabled flag, which onResume
     * sets from the current overlay permission.
     * The result comes before onResume, so the callback first sets the flag itself.
     */
    val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.mutableEnabled.value = Settings.canDrawOverlays(this)
        // Overlay granted: the screen finishes, and when it was not opened from settings a fresh
        // instance of this activity is started first.
        if (viewModel.enabled.value) {
            if (!fromSettings) {
                startActivity(Intent(this, OverlayPermissionActivity::class.java))
            }
            finish()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 100)
            }
        }
    }

    /**
     * The switches mirror live system permission state rather than any stored value, so calling
     * this after any change keeps them correct. Below API 33 notifications need no runtime
     * permission, so that row is dimmed to half alpha, its switch is disabled and shown on, and
     * its text is replaced.
     */
    fun refreshToggles() {
        binding.overlaySwitch.isChecked = Settings.canDrawOverlays(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isNotificationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            binding.notificationSwitch.isChecked = isNotificationGranted
        } else {
            binding.notificationLayout.alpha = 0.5f
            binding.notificationSwitch.isEnabled = false
            var notificationText = getString(2131952029)
            binding.notificationText.text = notificationText
            binding.notificationSwitch.isChecked = true
        }
        // The continue button is enabled at the end of every refresh, whatever the switches show.
        enableContinueButton()
    }

    /**
     * Uses plain startActivity, so no result reaches overlayPermissionLauncher from here; the next
     * onResume picks up any change.
     */
    fun openOverlaySettings() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
        startActivity(intent)
    }

    fun enableContinueButton() {
        binding.continueButton.isEnabled = true
        binding.continueButton.alpha = 1.0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before any click can reach the overlay launcher callback, which branches on this
        // flag.
        this.fromSettings = intent.getBooleanExtra("extra_from_settings", false)

        binding.overlayLayout.setOnClickListener(
            PermissionClickListener(
                this,
                0
            )
        )
        binding.overlaySwitch.setOnClickListener(
            PermissionClickListener(
                this,
                1
            )
        )
        binding.linkText.setOnClickListener(
            PermissionClickListener(
                this,
                2
            )
        )
        binding.notificationLayout.setOnClickListener(
            PermissionClickListener(
                this,
                3
            )
        )
        binding.notificationSwitch.setOnClickListener(
            PermissionClickListener(
                this,
                4
            )
        )
        binding.continueButton.setOnClickListener(
            PermissionClickListener(
                this,
                5
            )
        )
        // The ROOT locale keeps the lowercase match independent of the device language.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)

        // Only on these manufacturers is the extra row made visible and given code 6; on other
        // devices it keeps its layout visibility and gets no listener.
        if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi") || manufacturer.contains("oppo")|| manufacturer.contains("vivo")) {
            binding.manufacturerLayout.visibility = View.VISIBLE
            binding.manufacturerLayout.setOnClickListener(
                PermissionClickListener(
                    this,
                    6
                )
            )
        }

        // Launched in lifecycleScope, so the collector is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(
            block = PermissionStateCollector(
                activity = this@OverlayPermissionActivity
            )
        )

        // First draw; onResume redraws again right after onCreate.
        refreshToggles()
    }

    override fun onResume() {
        super.onResume()
        // Checks the permission through the application context held by the view model, then
        // publishes it through mutableEnabled before the redraw.
        val isGranted = Settings.canDrawOverlays(viewModel.getApplication<Application>())
        viewModel.mutableEnabled.value = isGranted
        refreshToggles()
    }
}
