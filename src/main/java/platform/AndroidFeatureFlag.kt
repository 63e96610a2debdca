package platform

/**
 * The platform feature flags that app.core.AppModule binds; the flags themselves are read through
 * app.di.RemoteConfig with the keys of app.di.FeatureFlag.
 */
class AndroidFeatureFlag
