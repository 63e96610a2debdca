/*
 * Two movers pages that reuse QuoteDetailsFragment and differ only in the MoverCategory each
 * returns from provideCategory.
 */
package app.quotes

import app.market.MoverCategory

/**
 * The daily gainers page of the movers section.
 */
class GainersFragment : QuoteDetailsFragment() {
    override fun provideCategory(): MoverCategory = MoverCategory.Gainers
}

/**
 * The daily losers page of the movers section.
 */
class LosersFragment : QuoteDetailsFragment() {
    override fun provideCategory(): MoverCategory = MoverCategory.Losers
}
