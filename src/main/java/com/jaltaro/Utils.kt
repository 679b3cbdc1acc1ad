package com.jaltaro

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spanned
import android.util.Patterns
import android.widget.EditText
import androidx.core.text.HtmlCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Stored in place of an access token when the user has none. */
const val NO_TOKEN = ""

/** Stored in place of a language when none was chosen: getAppLangName() answers "" then. */
const val NO_LANG = ""

/** The dialog types of CustomDialogFragment. */
const val HYPE_LIST = 0
const val COMMENT_LIST = 1

fun isConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * Makes lang ("ar", "en", or "" for the default) the default locale and the locale of the app's
 * resources.
 */
fun setLocale(context: Context, lang: String) {
    val locale = Locale(lang)
    Locale.setDefault(locale)
    val configuration = context.resources.configuration
    configuration.setLocale(locale)
    context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
}

fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

fun Int.dpToPx(): Int = dpToPx(this).toInt()

/** Writes the digits 0-9 as Arabic-Indic digits. */
@JvmName("convertNumbersToArabicOf")
fun String.convertNumbersToArabic(): String = map { if (it in '0'..'9') '\u0660' + (it - '0') else it }.joinToString("")

fun convertNumbersToArabic(text: String): String = text.convertNumbersToArabic()

/** Formats a server date-time (yyyy-MM-ddTHH:mm:ss) with pattern; text it can't read stays as it is. */
@JvmName("formatMyDateOf")
fun String?.formatMyDate(pattern: String): String {
    if (this == null) return ""
    return try {
        SimpleDateFormat(pattern, Locale.US).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(this)!!)
    } catch (e: ParseException) {
        this
    }
}

fun formatMyDate(date: String?, pattern: String): String = date.formatMyDate(pattern)

/** Opens url in the browser; a url without a scheme is taken as http. */
@JvmName("openWebsiteOf")
fun String?.openWebsite(context: Context) {
    if (isNullOrBlank()) return
    val url = if (startsWith("http://") || startsWith("https://")) this else "http://$this"
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun openWebsite(url: String?, context: Context) = url.openWebsite(context)

@JvmName("parseHTMLOf")
fun String?.parseHTML(): Spanned = HtmlCompat.fromHtml(this ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

fun parseHTML(html: String?): Spanned = html.parseHTML()

/** Checks the e-mail in editText and shows the error on it when it is not valid. */
fun isValidEmail(editText: EditText): Boolean {
    val valid = Patterns.EMAIL_ADDRESS.matcher(editText.text.toString().trim()).matches()
    if (!valid) editText.error = editText.context.getString(R.string.invalid_email)
    return valid
}
