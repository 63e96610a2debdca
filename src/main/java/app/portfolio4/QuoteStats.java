/*
 * Extends Quote2 with a large set of Money statistics reached through per-letter accessors, plus a
 * stats label, a loaded flag and last and next update times. Getters and setters do not come in
 * matched pairs; many statistics have only one of the two in this interface.
 */
package app.portfolio4;

import app.di.Money;

public interface QuoteStats extends Quote2 {
    Money getStatB1();

    void setStatB2(Money money);

    void setStatC0(Money money);

    void setStatC1(Money money);

    void setStatD1(Money money);

    Money getStatD2();

    void setStatE(Money money);

    Money getStatE1();

    void setStatE2(Money money);

    void setStatH1(Money money);

    void setStatK(Money money);

    Money getStatK0();

    void setStatL0(Money money);

    Money getStatL1();

    Money getStatL2();

    Money getStatM1();

    void setStatO0(Money money);

    void setStatO2(Money money);

    /**
     * Declared as Long rather than long, so an implementation may return null and callers should
     * not unbox it blindly.
     */
    Long getLastUpdated();

    Money getStatQ2();

    Money getStatR2();

    Money getStatS0();

    Money getStatS1();

    Money getStatT();

    String getStatsLabel();

    /**
     * Also a boxed Long that may be null; setNextUpdate is its writer here.
     */
    Long getNextUpdate();

    Money getStatX1();

    Money getStatY0();

    void setLastUpdated(Long lastUpdated);

    Money getStatC1();

    Money getStatD0();

    Money getStatD1();

    Money getStatE2();

    Money getStatG();

    void setStatH0(Money money);

    Money getStatI();

    void setStatI1(Money money);

    void setStatJ0(Money money);

    Money getStatJ3();

    Money getStatK1();

    void setNextUpdate(Long nextUpdate);

    Money getStatM2();

    Money getStatP3();

    Money getStatQ3();

    void setStatR(Money money);

    void setStatR0(Money money);

    /**
     * Read through isStatsLoaded and written through setStatsLoaded; it is the only boolean state
     * this interface adds.
     */
    boolean isStatsLoaded();

    void setStatT(Money money);

    void setStatT2(Money money);

    void setStatT3(Money money);

    void setStatU1(Money money);

    Money getStatU2();

    void setStatW0(Money money);

    void setStatsLoaded(boolean loaded);

    Money getStatW2();

    Money getStatX();

    void setStatX0(Money money);

    void setStatsLabel(String label);

    void setStatX3(Money money);

    void setStatY(Money money);

    void setStatY1(Money money);

    void setStatY2(Money money);

    Money getStatY3();

    Money getStatZ1();

    void setStatB(Money money);

    void setStatE0(Money money);

    void setStatG0(Money money);

    void setStatO(Money money);
}
