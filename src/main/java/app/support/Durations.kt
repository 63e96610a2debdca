package app.support

/**
 * Multiplies in Long; for example, 90 seconds gives 90000 milliseconds.
 */
fun secondsToMillis(seconds: Long): Long = seconds * 1000
