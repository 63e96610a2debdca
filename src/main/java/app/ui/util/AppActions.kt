/*
 * Wraps Android intents that open the app's store listing, compose an email or share text, and
 * reads the installed version from the package manager. The feedback email builds its subject from
 * the version name and device details, then goes through sendEmail. Each launch catches a missing
 * handler and either falls back to another intent or shows a toast.
 */
package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import app.crash.ResourceIds
import app.logging.AppLogger
import app.support.formatAnnotatedName
import java.util.Locale

fun Context.getVersionCode(
    logger: AppLogger
) : Long {
    return try {
        this.packageManager?.let { pm ->
            val packageName = this.packageName
            // From API 28 the long version code is read, while older releases only expose the
            // deprecated int code, which is widened to Long. A missing package manager or unknown
            // package gives -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(packageName, 0).longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, 0).versionCode.toLong()
            }
        } ?: -1L
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }
}

fun Context.getVersionName(
    logger: AppLogger
) : String {
    return try {
        // Returns an empty string when there is no package manager or the package is not found.
        this.packageManager?.let { pm ->
            val packageName = this.packageName
            val packageInfo = pm.getPackageInfo(packageName, 0)
            packageInfo.versionName!!
        } ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

fun Context.openStoreListing() {
    // See if Amazon store
    val installerPackageName = try {
        // Try two ways to get the installer package name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the originating installer comes from the install source info, and older
            // releases use the deprecated installer lookup. Any exception here returns without
            // opening anything.
            this.packageManager.getInstallSourceInfo(this.packageName).originatingPackageName
        } else {
            @Suppress("DEPRECATION")
            this.packageManager.getInstallerPackageName(this.packageName)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }
    var amazonOrGoogleUrl: String? = null
    // Each branch picks an app URI prefix for the store intent and a web prefix for the fallback.
    // An unrecognized or null installer uses the same prefixes as the first branch.
    val marketUrl = when (installerPackageName) {
        "com.android.vending" -> {
            amazonOrGoogleUrl = "http://play.google.com/store/apps/details?id="
            "market://details?id="
        }
        "com.google.android.feedback" -> {
            amazonOrGoogleUrl = "http://play.google.com/store/apps/details?id="
            "market://details?id="
        }
        "com.amazon.venezia" -> {
            amazonOrGoogleUrl = "http://www.amazon.com/gp/mas/dl/android?p="
            "amzn://apps/android?p="
        }
        else -> {
            amazonOrGoogleUrl = "http://play.google.com/store/apps/details?id="
            "market://details?id="
        }
    }
    val packageName = this.packageName
    val uri = Uri.parse(marketUrl + packageName)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // No history keeps the store out of the back stack, and the multiple task and new document
    // flags open it as its own task.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Store app is not installed, fall back to the web listing.
        val deepUri = Uri.parse(amazonOrGoogleUrl + packageName)
        startActivity(Intent(Intent.ACTION_VIEW, deepUri))
    }
}

fun Context.sendFeedbackEmail(
    logger: AppLogger,
    emailAddress: String,
    feedbackText: String,
    isError: Boolean,
    hasSubscription: Boolean,
    isKnownUser: Boolean
) {
    // Percent signs in the feedback text are doubled so that the second format keeps them literal.
    // For example, "50% slow" becomes "50%% slow - %s %s %s %s" and then "50% slow - 1.2 Model
    // Maker en_US".
    val subjectFormat = String.format("%s - %s", feedbackText.replace("%", "%%"), "%s %s %s %s")
    val versionSubjectArgs = String.format(
        subjectFormat, getVersionName(logger), Build.MODEL, Build.MANUFACTURER, Locale.getDefault().toString()
    )
    val formattedName = formatAnnotatedName(emailAddress, isError, hasSubscription, isKnownUser)
    // The formatted name becomes the recipient, and no body text is sent.
    sendEmail(logger, formattedName, versionSubjectArgs, null)
}

fun Context.sendEmail(
    logger: AppLogger,
    recipient: String? = null,
    subject: String? = null,
    text: String? = null
) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:") // only email apps should handle this.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient)) // recipients
        // A null or empty subject or text is left out rather than sent as a blank extra.
        if (!TextUtils.isEmpty(subject)) {
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        if (!TextUtils.isEmpty(text)) {
            putExtra(Intent.EXTRA_TEXT, text)
        }

        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    try {
        startActivity(intent)
    } catch (e: Throwable) {
        // Any launch failure, not only a missing mail app, shows the no-email-app toast.
        ContextUtils.showToastWithDuration(this, ResourceIds.noEmailApp, Toast.LENGTH_LONG)
    }
}

fun Context.shareText(
    logger: AppLogger,
    title: String? = null,
    text: String? = null,
) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        if (!TextUtils.isEmpty(title)) {
            putExtra(Intent.EXTRA_SUBJECT, title)
        }
        if (!TextUtils.isEmpty(text)) {
            putExtra(Intent.EXTRA_TEXT, text)
        }
        type = "text/plain"
    }

    try {
        startActivity(intent)
    } catch (e: Throwable) {
        ContextUtils.makeToast(this, "Could not find an app to share with. Please install an email, messaging, or communication app.", Toast.LENGTH_LONG)
    }
}
