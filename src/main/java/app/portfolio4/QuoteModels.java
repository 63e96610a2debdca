/*
 * Holds a quote as a plain mutable object: QuoteModels joins the QuoteFields and Quote2 contracts,
 * and its nested QuoteImpl backs each getter and setter with a single field. All state is set at
 * once by the constructor and can then be changed piecemeal through setters. Nothing is checked or
 * derived, so nulls pass straight through to callers. Three setters write fields whose names
 * differ from the setter's own, which matters when reading a value back.
 */
package app.portfolio4;

import app.di.Money;

public interface QuoteModels extends Quote2 {
    /**
     * Mutable with no synchronization; one instance carries both identity fields and market data.
     * No setter writes code or sequence, so they can only be set through the constructor.
     */
    class QuoteImpl implements QuoteModels {
        private String alias;
        private String code;
        private long createdAt;
        private String currency;
        private String description;
        private String exchange;
        private String fullName;
        private String label;
        private String name;
        private long revision;
        private long sequence;
        private String symbol;
        private Money averageVolume;
        private Money dayHigh;
        private Long earningsDate;
        private Money fiftyTwoWeekHigh;
        private Money fiftyTwoWeekLow;
        private Long marketCap;
        private Money openValue;
        private Money volumeValue;

        /**
         * Takes all twenty values by position, in an order unlike the field order: name, exchange
         * and currency come first and createdAt comes last. Callers must therefore match argument
         * positions with care. Reference arguments are stored as given, with no null checks.
         */
        public QuoteImpl(String name, String exchange, String currency, Money openValue, Long earningsDate, Money fiftyTwoWeekHigh, Money fiftyTwoWeekLow, Money dayHigh, Long marketCap, Money averageVolume, Money volumeValue, String code, String fullName, long revision, String symbol, String label, String alias, String description, long sequence, long createdAt) {
            this.name = name;
            this.exchange = exchange;
            this.currency = currency;
            this.openValue = openValue;
            this.earningsDate = earningsDate;
            this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
            this.fiftyTwoWeekLow = fiftyTwoWeekLow;
            this.dayHigh = dayHigh;
            this.marketCap = marketCap;
            this.averageVolume = averageVolume;
            this.volumeValue = volumeValue;
            this.code = code;
            this.fullName = fullName;
            // revision and sequence are primitives, so they can never be null. setRevision can
            // change revision later; sequence stays fixed.
            this.revision = revision;
            this.symbol = symbol;
            this.label = label;
            this.alias = alias;
            this.description = description;
            this.sequence = sequence;
            this.createdAt = createdAt;
        }

        @Override
        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public Long getMarketCap() {
            return this.marketCap;
        }

        @Override
        public String getExchange() {
            return this.exchange;
        }

        @Override
        public String getSymbol() {
            return this.symbol;
        }

        @Override
        public String getCode() {
            return this.code;
        }

        @Override
        public Money getDayHigh() {
            return this.dayHigh;
        }

        @Override
        public Long getEarningsDate() {
            return this.earningsDate;
        }

        @Override
        public String getAlias() {
            return this.alias;
        }

        @Override
        public void setAlias(String alias) {
            this.alias = alias;
        }

        @Override
        public String getLabel() {
            return this.label;
        }

        @Override
        public long getRevision() {
            return this.revision;
        }

        @Override
        public void setRevision(long revision) {
            this.revision = revision;
        }

        @Override
        public Money getOpenValue() {
            return this.openValue;
        }

        @Override
        public Money getFiftyTwoWeekLow() {
            return this.fiftyTwoWeekLow;
        }

        @Override
        public Money getFiftyTwoWeekHigh() {
            return this.fiftyTwoWeekHigh;
        }

        @Override
        public Money getVolumeValue() {
            return this.volumeValue;
        }

        @Override
        public Money getAverageVolume() {
            return this.averageVolume;
        }

        @Override
        public String getCurrency() {
            return this.currency;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public String getDescription() {
            return this.description;
        }

        @Override
        public String getFullName() {
            return this.fullName;
        }

        /**
         * Changes only symbol; the code given at construction stays as it was.
         */
        @Override
        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        @Override
        public long getSequence() {
            return this.sequence;
        }

        @Override
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Writes fullName, so getFullName returns this value afterwards and
         * QuoteFieldsUtils.hasBlankCode checks it.
         */
        @Override
        public void setFallbackName(String fallbackName) {
            this.fullName = fallbackName;
        }

        @Override
        public void setAverageVolume(Money averageVolume) {
            this.averageVolume = averageVolume;
        }

        /**
         * Stores into name: after setCompanyCode("X"), getName() returns "X".
         */
        @Override
        public void setCompanyCode(String companyCode) {
            this.name = companyCode;
        }

        @Override
        public void setDayHigh(Money dayHigh) {
            this.dayHigh = dayHigh;
        }

        @Override
        public void setEarningsDate(Long earningsDate) {
            this.earningsDate = earningsDate;
        }

        @Override
        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        @Override
        public void setFiftyTwoWeekHigh(Money fiftyTwoWeekHigh) {
            this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
        }

        @Override
        public void setFiftyTwoWeekLow(Money fiftyTwoWeekLow) {
            this.fiftyTwoWeekLow = fiftyTwoWeekLow;
        }

        @Override
        public void setMarketCap(Long marketCap) {
            this.marketCap = marketCap;
        }

        @Override
        public void setOpenValue(Money openValue) {
            this.openValue = openValue;
        }

        /**
         * Stores into currency: after setSymbolCode("X"), getCurrency() returns "X". The symbol
         * field is untouched, so getSymbol() changes only through setSymbol.
         */
        @Override
        public void setSymbolCode(String symbolCode) {
            this.currency = symbolCode;
        }

        @Override
        public void setVolumeValue(Money volumeValue) {
            this.volumeValue = volumeValue;
        }
    }
}
