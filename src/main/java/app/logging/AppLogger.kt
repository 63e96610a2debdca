package app.logging

/** The same logger under the package that part of the code imports. */
typealias AppLogger = logging.AppLogger
