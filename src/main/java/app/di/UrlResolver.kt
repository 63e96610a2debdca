package app.di

/** The address of one of the own server's endpoints: its path appended to [FeatureFlag.API_BASE_URL]. */
fun RemoteConfig.resolve(flag: FeatureFlag): String = getString(FeatureFlag.API_BASE_URL) + getString(flag)
