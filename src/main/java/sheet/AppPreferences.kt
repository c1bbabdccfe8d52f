/*
 * Keeps one process-wide SharedPreferences, the default preferences of the application context,
 * and reads and writes the app's settings through it. init must run first: mPref and appContext
 * are lateinit, so any getter called before it throws UninitializedPropertyAccessException. Most
 * settings are stored as ints or booleans, but several are stored as strings and go through
 * readInt. The two pending flags live only in memory and are false again in each new process.
 */
package sheet

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default preferences and the settings read from them. The purchase getters read the
 * one-time and subscription purchase flags, which only a purchase sets.
 */
object AppPreferences {
    @JvmField
    var primaryListenerRequestPending = false

    @JvmField
    var secondaryListenerRequestPending = false

    lateinit var mPref: SharedPreferences

    private lateinit var appContext: Context

    @JvmStatic
    fun init(context: Context) {
        // The application context lives as long as the process, so keeping it does not hold on to
        // a passed activity.
        appContext = context.applicationContext
        mPref = PreferenceManager.getDefaultSharedPreferences(appContext)
    }

    /**
     * A key never written reads as false, so nothing counts as purchased until one of the two
     * flags is true.
     */
    @JvmStatic
    val isPurchased: Boolean
        get() = mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false) ||
                mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false)

    /** Whether the item with this purchase id was bought on its own. */
    @JvmStatic
    fun isPurchased(purchaseId: Int): Boolean = mPref.getBoolean("unlocked_item_$purchaseId", false)

    @JvmStatic
    fun getClockIndex(): Int = mPref.getInt("djfhjkdsgsjkldf", 0)

    /**
     * apply changes the in-memory value at once and writes to disk in the background, so the next
     * getClockIndex already returns index.
     */
    @JvmStatic
    fun setClockIndex(index: Int) = mPref.edit().putInt("djfhjkdsgsjkldf", index).apply()

    @JvmStatic
    fun getFontIndex(): Int = mPref.getInt("fakfljalkfalsfk", 0)

    /** -1 when no colour is chosen. */
    @JvmStatic
    fun getColorIndex(): Int = mPref.getInt("lkjljfgsldfgjlglfksdjl", -1)

    @JvmStatic
    fun getDateFormat(): String = mPref.getString("jdlfskfjdslh4i3lhl", null) ?: "EEE, MMM d"

    /** 0 centre, 1 start, 2 end. */
    @JvmStatic
    fun getClockAlignment(): Int = readInt("k3j4h5k3j4h5k3j4h5k3j4h5", 0)

    /** 0 follows the clock's alignment. */
    @JvmStatic
    fun getNotificationPosition(): Int = readInt("l5k3j4h5k3j4h5k3j4h5k3j4h", 0)

    /** Whole days since the app was installed. */
    @JvmStatic
    fun getUsageDays(): Int {
        val installed = appContext.packageManager.getPackageInfo(appContext.packageName, 0).firstInstallTime
        // Integer division truncates, so 36 hours (129,600,000 ms) counts as 1 day; a system clock
        // set earlier than the install time gives 0 or less.
        return ((System.currentTimeMillis() - installed) / 86_400_000L).toInt()
    }

    @JvmStatic
    fun getSavedState(): Int = mPref.getInt("75l7j456l6kj2l4j3k2", 0)

    @JvmStatic
    val launchCount: Int
        get() = mPref.getInt("lkjsdflsjl45j3l56jh34", 0)

    /** Charge limit in percent, -1 when off. */
    @JvmStatic
    val chargeLimit: Int
        get() = readInt("battery_charging_limit", -1)

    /** Discharge limit in percent, -1 when off. */
    @JvmStatic
    val dischargeLimit: Int
        get() = readInt("237842jh2jh4j24", -1)

    /** 1 sounds the alarm at the charge limit, 2 at the discharge limit, 3 at both. */
    @JvmStatic
    val alarmMode: Int
        get() = readInt("battery_alarm_mode", -1)

    /** When the screen shows: 1 only while charging, 2 or -1 (unset) always. */
    @JvmStatic
    val displayMode: Int
        get() = readInt("2h3jj4kkl5l6ff6", -1)

    /**
     * A stored "80" gives 80, while a missing key or text that is not a whole number, such as "x",
     * gives default.
     */
    private fun readInt(key: String, default: Int): Int =
        mPref.getString(key, null)?.toIntOrNull() ?: default
}
