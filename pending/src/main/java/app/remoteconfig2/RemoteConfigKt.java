package app.remoteconfig2;

import functions.Function1;
import remoteconfig.RemoteConfigSettings;
import remoteconfig.RemoteConfigValue;

public abstract class RemoteConfigKt {
    public static final RemoteConfigValue getConfigValue(com.google.firebase.remoteconfig.a_2 config, String key) {
        return config.n(key);
    }

    /**
     * Runs the caller's block against a fresh builder so it can set fields, then builds once; the
     * block's return value is ignored.
     */
    public static final RemoteConfigSettings buildConfig(Function1 block) {
        RemoteConfigSettings.RemoteConfigSettingsBuilder rcs = new RemoteConfigSettings.RemoteConfigSettingsBuilder();
        block.invoke(rcs);
        return rcs.build();
    }
}
