/*
 * Reads the app's own PackageInfo and turns it into a long version code with PackageInfoCompat; a
 * NameNotFoundException is logged and yields -1.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import logging.AppLogger

/** The installed version code of the app, or -1 when the package manager does not know it. */
fun appVersionCode(context: Context, logger: AppLogger): Long = try {
    PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
} catch (e: PackageManager.NameNotFoundException) {
    logger.error("Version code not found", e)
    -1L
}
