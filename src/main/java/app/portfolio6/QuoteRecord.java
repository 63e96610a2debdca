package app.portfolio6;

import app.market.AppComponent;

/**
 * Mutable quote record backing the AppComponent getters and setters (code is the title, label the
 * description); only code, label and timestamp are set by the constructor, and the remaining fields keep Java defaults until their
 * setters are called.
 */
public final class QuoteRecord extends AppComponent {
    private String code;
    private int count;
    private String currency;
    private boolean flagged;
    private String label;
    private String notes;
    private int rank;
    private String symbolName;
    private long timestamp;
    private String exchangeName;

    /**
     * Takes the code, the label and the timestamp, in that order.
     */
    public QuoteRecord(String str, String str2, long j2) {
        this.code = str;
        this.label = str2;
        this.timestamp = j2;
    }

    @Override // app.market.AppComponent
    public String getTitle() {
        return this.code;
    }

    @Override // app.market.AppComponent
    public int getStatus() {
        return this.count;
    }

    @Override // app.market.AppComponent
    public String getCurrency() {
        return this.currency;
    }

    @Override // app.market.AppComponent
    public String getName() {
        return this.exchangeName;
    }

    @Override // app.market.AppComponent
    public boolean isActive() {
        return this.flagged;
    }

    @Override // app.market.AppComponent
    public String getDescription() {
        return this.label;
    }

    @Override // app.market.AppComponent
    public String getMessage() {
        return this.notes;
    }

    @Override // app.market.AppComponent
    public int getPriority() {
        return this.rank;
    }

    @Override // app.market.AppComponent
    public String getSymbol() {
        return this.symbolName;
    }

    @Override // app.market.AppComponent
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override // app.market.AppComponent
    public void setTitle(String str) {
        this.code = str;
    }

    @Override // app.market.AppComponent
    public void setStatus(int i2) {
        this.count = i2;
    }

    @Override // app.market.AppComponent
    public void setCurrency(String str) {
        this.currency = str;
    }

    @Override // app.market.AppComponent
    public void setName(String str) {
        this.exchangeName = str;
    }

    @Override // app.market.AppComponent
    public void setActive(boolean z2) {
        this.flagged = z2;
    }

    @Override // app.market.AppComponent
    public void setDescription(String str) {
        this.label = str;
    }

    @Override // app.market.AppComponent
    public void setMessage(String str) {
        this.notes = str;
    }

    @Override // app.market.AppComponent
    public void setPriority(int i2) {
        this.rank = i2;
    }

    @Override // app.market.AppComponent
    public void setSymbol(String str) {
        this.symbolName = str;
    }

    @Override // app.market.AppComponent
    public void setTimestamp(long j2) {
        this.timestamp = j2;
    }
}
