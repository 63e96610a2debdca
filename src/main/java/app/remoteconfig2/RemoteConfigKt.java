/*
 * Two Firebase Remote Config helpers: one reads a value by key, and the other builds settings by
 * running a caller-supplied block on a fresh builder.
 */
package app.remoteconfig2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class RemoteConfigKt {
    public static final FirebaseRemoteConfigValue getConfigValue(FirebaseRemoteConfig config, String key) {
        return config.getValue(key);
    }

    /**
     * The block configures the builder in place and its Unit result is ignored. build() runs only
     * after the block returns.
     */
    public static final FirebaseRemoteConfigSettings buildConfig(Function1<FirebaseRemoteConfigSettings.Builder, Unit> block) {
        FirebaseRemoteConfigSettings.Builder rcs = new FirebaseRemoteConfigSettings.Builder();
        block.invoke(rcs);
        return rcs.build();
    }
}
