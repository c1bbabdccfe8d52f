/*
 * Shows the About screen with an up-navigating toolbar, a version label and ten action rows. Each
 * row is wired to AboutClickListener with its own index from 0 to 9, so one listener type can tell
 * the rows apart. It then works out a two-letter country code and hides row 6 only when that code
 * is PK.
 */
package com.prilanix.alwaysondisplay.ui.activities.about

import databinding.AboutBinding
import app.battery.iconItems
import listeners.AboutClickListener
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.prilanix.alwaysondisplay.R
import java.util.Locale

class AboutActivity : AppCompatActivity() {

    /**
     * Holds the inflated binding; it stays null until onCreate runs.
     */
    var bindings: AboutBinding? = null

    /**
     * The up arrow closes the activity instead of navigating to a parent, and returning true marks
     * the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindings = AboutBinding.inflate(layoutInflater).also { this.bindings = it }
        setContentView(bindings.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.title_about)
        setSupportActionBar(toolbar)
        val supportActionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        val currentBindings = bindings
        currentBindings.actionRow0.setOnClickListener(AboutClickListener(this, 0))
        currentBindings.actionRow1.setOnClickListener(AboutClickListener(this, 1))
        currentBindings.actionRow2.setOnClickListener(AboutClickListener(this, 2))
        currentBindings.actionRow3.setOnClickListener(AboutClickListener(this, 3))
        currentBindings.versionText.text = "1.3.4"
        currentBindings.actionRow4.setOnClickListener(AboutClickListener(this, 4))
        currentBindings.actionRow5.setOnClickListener(AboutClickListener(this, 5))
        currentBindings.actionRow6.setOnClickListener(AboutClickListener(this, 6))
        currentBindings.actionRow7.setOnClickListener(AboutClickListener(this, 7))
        currentBindings.actionRow8.setOnClickListener(AboutClickListener(this, 8))
        currentBindings.actionRow9.setOnClickListener(AboutClickListener(this, 9))
        val item = iconItems

        // Country from the SIM, then the network (not on CDMA), then the default locale
        val countryCode: String? = run {
            try {
                val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                val simCountryIso = telephonyManager.simCountryIso
                // Only a two-letter value is accepted, and empty values or other lengths fall
                // through to the next source; for example, "pk" becomes "PK".
                if (simCountryIso != null && simCountryIso.length == 2) {
                    return@run simCountryIso.uppercase(Locale.US)
                }
                // The network country value may be unreliable on CDMA networks, so it is skipped
                // there.
                if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val networkCountryIso = telephonyManager.networkCountryIso
                    if (networkCountryIso != null && networkCountryIso.length == 2) {
                        return@run networkCountryIso.uppercase(Locale.US)
                    }
                }
            } catch (ignored: Exception) {
            }
            // Reached when both telephony values fail the checks or any telephony call throws. The
            // default locale's country can be empty, which never equals PK, so row 6 stays visible
            // in that case.
            val country: String? = Locale.getDefault().country
            country?.uppercase(Locale.US)
        }

        // The literal comes first, so a null countryCode compares as false instead of throwing;
        // both branches set the visibility explicitly.
        if ("PK" == countryCode) {
            currentBindings.actionRow6.visibility = View.GONE
        } else {
            currentBindings.actionRow6.visibility = View.VISIBLE
        }
    }
}
