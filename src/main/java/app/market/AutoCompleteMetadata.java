/*
 * Immutable value holding four market-type flags; equality, hashing and text output all cover the
 * same four fields.
 */
package app.market;

public final class AutoCompleteMetadata {
    private final boolean hasCrypto;
    private final boolean hasForex;
    private final boolean hasMarketQuote;
    private final boolean hasOption;

    /**
     * Parameters come in the order crypto, forex, option, marketQuote, which differs from the
     * field order, so swapping the last two at a call site still compiles.
     */
    public AutoCompleteMetadata(boolean hasCrypto, boolean hasForex, boolean hasOption, boolean hasMarketQuote) {
        this.hasCrypto = hasCrypto;
        this.hasForex = hasForex;
        this.hasOption = hasOption;
        this.hasMarketQuote = hasMarketQuote;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof AutoCompleteMetadata)) {
            return false;
        }
        AutoCompleteMetadata autoCompleteMetadata = (AutoCompleteMetadata) obj;
        if (this.hasCrypto != autoCompleteMetadata.hasCrypto) {
            return false;
        }
        if (this.hasForex != autoCompleteMetadata.hasForex) {
            return false;
        }
        if (this.hasOption != autoCompleteMetadata.hasOption) {
            return false;
        }
        return this.hasMarketQuote == autoCompleteMetadata.hasMarketQuote;
    }

    public final boolean getHasCrypto() {
        return this.hasCrypto;
    }

    public final boolean getHasForex() {
        return this.hasForex;
    }

    public final boolean getHasMarketQuote() {
        return this.hasMarketQuote;
    }

    public final boolean getHasOption() {
        return this.hasOption;
    }

    /**
     * Folds the flags as base-31 digits with true as 1, so equal objects hash alike. With all four
     * true the result is ((1*31+1)*31+1)*31+1 = 30784.
     */
    @Override
    public int hashCode() {
        int crypto = this.hasCrypto ? 1 : 0;
        int forex = this.hasForex ? 1 : 0;
        int option = this.hasOption ? 1 : 0;
        int marketQuote = this.hasMarketQuote ? 1 : 0;
        return (((((crypto * 31) + forex) * 31) + option) * 31) + marketQuote;
    }

    /**
     * Prints the flags in constructor order, for example AutoCompleteMetadata(hasCrypto=true,
     * hasForex=false, hasOption=false, hasMarketQuote=true).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AutoCompleteMetadata(hasCrypto=");
        sb.append(this.hasCrypto);
        sb.append(", hasForex=");
        sb.append(this.hasForex);
        sb.append(", hasOption=");
        sb.append(this.hasOption);
        sb.append(", hasMarketQuote=");
        sb.append(this.hasMarketQuote);
        sb.append(')');
        return sb.toString();
    }
}
