package portfolio

import h2.q_2

/**
 * Groups one q_2 value per text size, keyed by sp size.
 */
data class FontStyleSettings(
    val sp12: q_2,
    val sp14: q_2,
    val sp16: q_2,
    val sp20: q_2,
    val sp30: q_2
)
