package app.listener

/**
 * The event that the widget refresh worker records when the refresh rate limit is reached.
 */
class InteractionListener
