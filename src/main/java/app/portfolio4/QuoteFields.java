/*
 * Declares the identity and bookkeeping fields shared by quote types: symbol, code, names, label,
 * alias, description, revision and sequence. Code, full name and sequence have no same-named
 * setter here.
 */
package app.portfolio4;

public interface QuoteFields {
    void setAlias(String alias);

    void setDescription(String description);

    void setFallbackName(String fallbackName);

    void setLabel(String label);

    void setRevision(long revision);

    void setSymbol(String symbol);

    String getAlias();

    String getCode();

    String getDescription();

    String getFullName();

    String getLabel();

    long getRevision();

    long getSequence();

    String getSymbol();
}
