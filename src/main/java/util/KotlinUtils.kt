package util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.preference.PreferenceManager

/** Helpers shared by the Java and Kotlin screens. */
object KotlinUtils {
    /** The app's default preferences, the store that every screen reads and writes. */
    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** A settings field as an Int; text that is no number, an emptied field too, reads as 0. */
    @JvmStatic
    fun parseInt(text: String): Int = text.trim().toIntOrNull() ?: 0

    /** A settings field as a Float; text that is no number reads as 0. */
    @JvmStatic
    fun parseFloat(text: String): Float = text.trim().toFloatOrNull() ?: 0.0f

    /** A settings field as a Double; text that is no number reads as 0. */
    @JvmStatic
    fun parseDouble(text: String): Double = text.trim().toDoubleOrNull() ?: 0.0

    /** True when the configuration is in night mode. */
    @JvmStatic
    fun Context.isDarkTheme(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
}
