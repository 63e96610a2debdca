/*
 * Serves feature flag values from Firebase Remote Config for the injected FirebaseApp and falls
 * back to each flag's own default value. Construction builds the Remote Config instance and starts
 * setting its defaults and fetch settings, after which init calls applyDefaults. refreshConfig
 * fetches and activates new values in the background. The typed getters read whatever values are
 * active at the time they are called.
 */
package app.remoteconfig

import app.di.FeatureFlag
import app.di.RemoteConfig
import app.logging.AppLogger
import app.remoteconfig2.RemoteConfigKt.buildConfig
import app.remoteconfig2.RemoteConfigKt.getConfigValue
import app.support.isRetryableError
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.util.KoinComponent
import org.koin.core.component.inject

class FirebaseRemoteConfigSource : RemoteConfig(), KoinComponent {
    /**
     * The injected FirebaseApp is resolved when firebaseRemoteConfig is built at construction.
     */
    private val remoteConfigLazy: Lazy<FirebaseApp> = inject()
    private val analyticsLazy: Lazy<AppLogger> = inject()

    private val firebaseRemoteConfig = run {
        // The timeout flag's default must be a Double or the cast throws; a fractional value is
        // cut toward zero, so 5.9 becomes 5.
        val outageTimeoutSeconds =
            (FeatureFlag.CONFIG_TIMEOUT_IN_SECONDS.defaultValue as Double).toLong()
        val source = getFirebaseConfig()
        val rc = FirebaseRemoteConfig.getInstance(source)
        // Setting defaults is asynchronous and its result is ignored, so the defaults may not be
        // in place right after construction.
        rc.setDefaultsAsync(FeatureFlag.defaultValues()).addOnCompleteListener { }
        rc.setConfigSettingsAsync(
            buildConfig {
                it.setFetchTimeoutInSeconds(outageTimeoutSeconds)
                // Firebase serves fetches made within 60 seconds of the last successful fetch from
                // its cache.
                it.setMinimumFetchIntervalInSeconds(60L)
            }
        )
        rc
    }

    /**
     * Runs after firebaseRemoteConfig is initialized, because Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    init {
        applyDefaults()
    }

    override fun refreshConfig() {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // Failures are neither rethrown nor retried, and the task exception may be
                    // null.
                    val error = task.exception
                    if (error != null && !error.isRetryableError()) {
                        // non-retryable failures only resolve the logger
                        getAnalytics()
                    }
                }
            }
    }

    override fun getBoolean(flag: FeatureFlag): Boolean {
        // A static source means the key has neither a fetched value nor an in-app default. In that
        // case the flag's own default is used, and an Int default counts as true only when it is
        // 1.
        return if (getConfigValue(firebaseRemoteConfig, flag.key).source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            firebaseRemoteConfig.getBoolean(flag.key)
        } else {
            if (flag.defaultValue is Int) flag.defaultValue == 1 else flag.defaultValue as Boolean
        }
    }

    override fun getInt(flag: FeatureFlag): Int {
        return if (getConfigValue(firebaseRemoteConfig, flag.key).source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            // Values outside the Int range are truncated by toInt.
            firebaseRemoteConfig.getLong(flag.key).toInt()
        } else {
            // A Double default is cut toward zero, so 2.7 becomes 2; a default of any other type
            // makes the cast throw.
            when (flag.defaultValue) {
                is Long -> (flag.defaultValue as Long).toInt()
                is Double -> (flag.defaultValue as Double).toInt()
                else -> flag.defaultValue as Int // Int
            }
        }
    }

    override fun getLong(flag: FeatureFlag): Long {
        return if (getConfigValue(firebaseRemoteConfig, flag.key).source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            firebaseRemoteConfig.getLong(flag.key)
        } else {
            // An Int or Double default is widened or cut to Long; any other type makes the cast
            // throw.
            when (flag.defaultValue) {
                is Int -> (flag.defaultValue as Int).toLong()
                is Double -> (flag.defaultValue as Double).toLong()
                else -> flag.defaultValue as Long // Long
            }
        }
    }

    override fun getString(flag: FeatureFlag): String {
        return if (getConfigValue(firebaseRemoteConfig, flag.key).source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            firebaseRemoteConfig.getString(flag.key)
        } else {
            // A default that is not a String makes the cast throw.
            flag.defaultValue as String
        }
    }

    private fun getAnalytics() = analyticsLazy.value
    private fun getFirebaseConfig() = remoteConfigLazy.value
}
