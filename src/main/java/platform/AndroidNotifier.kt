package platform

import domain.Notifier

/** The Android notifier that app.core.AppModule binds as domain.Notifier. */
class AndroidNotifier : Notifier
