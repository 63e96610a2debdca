package domain

/** The platform's notifier, bound by app.core.AppModule; no caller reads a member of it. */
interface Notifier
