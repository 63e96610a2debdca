/*
 * Holds one shared, fixed table that maps time-zone abbreviations to offset text, read by
 * DateParserKt.parseFlexible when date text ends in capitals. Keys use only the capitals A to Z,
 * which matches the trailing run that parseFlexible collects. Every value is GMT, then a sign,
 * two-digit hours, a colon and two-digit minutes, the same GMT+ prefix parseFlexible writes in
 * place of a lone T.
 */
package app.config;

import java.util.Map;

import yl.s_2;

import zl.o0_2;

public final class TimeZoneAbbreviations {

    /**
     * The constructor is private, so every caller reaches the table through
     * INSTANCE.getAbbreviations().
     */
    public static final TimeZoneAbbreviations INSTANCE = new TimeZoneAbbreviations();
    /**
     * Raw Map, filled once in the static block when the class initialises; callers such as
     * parseFlexible cast each value to String, which holds because every value put here is a
     * String.
     */
    private static final Map abbreviations;
    
    static {
        // Lookup uses the whole key: parseFlexible looks up the entire trailing run of capitals.
        // Text ending in "ACDT" finds ACDT and never its suffix CDT, while a run with an extra
        // capital in front, such as "XPST", finds nothing and the text is left unchanged. Offsets
        // are not all whole hours: NPT gives GMT+05:45 and MART gives GMT-09:30, so the minute
        // part must be kept. GMT and UTC both give GMT+00:00. New entries should keep the same key
        // and value forms, because the value is written into the date text and then tried against
        // the patterns ending in zzz.
        abbreviations = o0_2.j(new s_2("ACDT", "GMT+10:30"), new s_2("ACST", "GMT+09:30"), new s_2("ACT", "GMT-05:00"), new s_2("ACWST", "GMT+08:45"), new s_2("ADT", "GMT-03:00"), new s_2("AEDT", "GMT+11:00"), new s_2("AEST", "GMT+10:00"), new s_2("AFT", "GMT+04:30"), new s_2("AKDT", "GMT-08:00"), new s_2("AKST", "GMT-09:00"), new s_2("ALMT", "GMT+06:00"), new s_2("AMST", "GMT-03:00"), new s_2("AMT", "GMT+04:00"), new s_2("ANAT", "GMT+12:00"), new s_2("AQTT", "GMT+05:00"), new s_2("ART", "GMT-03:00"), new s_2("AST", "GMT-04:00"), new s_2("AWST", "GMT+08:00"), new s_2("AZOST", "GMT+00:00"), new s_2("AZOT", "GMT-01:00"), new s_2("AZT", "GMT+04:00"), new s_2("BDT", "GMT+08:00"), new s_2("BIOT", "GMT+06:00"), new s_2("BIT", "GMT-12:00"), new s_2("BOT", "GMT-04:00"), new s_2("BRST", "GMT-02:00"), new s_2("BRT", "GMT-03:00"), new s_2("BST", "GMT+01:00"), new s_2("BTT", "GMT+06:00"), new s_2("CAT", "GMT+02:00"), new s_2("CCT", "GMT+06:30"), new s_2("CDT", "GMT-05:00"), new s_2("CEST", "GMT+02:00"), new s_2("CET", "GMT+01:00"), new s_2("CHADT", "GMT+13:45"), new s_2("CHAST", "GMT+12:45"), new s_2("CHOT", "GMT+08:00"), new s_2("CHOST", "GMT+09:00"), new s_2("CHST", "GMT+10:00"), new s_2("CHUT", "GMT+10:00"), new s_2("CIST", "GMT-08:00"), new s_2("CIT", "GMT+08:00"), new s_2("CKT", "GMT-10:00"), new s_2("CLST", "GMT-03:00"), new s_2("CLT", "GMT-04:00"), new s_2("COST", "GMT-04:00"), new s_2("COT", "GMT-05:00"), new s_2("CST", "GMT-06:00"), new s_2("CT", "GMT+08:00"), new s_2("CVT", "GMT-01:00"), new s_2("CWST", "GMT+08:45"), new s_2("CXT", "GMT+07:00"), new s_2("DAVT", "GMT+07:00"), new s_2("DDUT", "GMT+10:00"), new s_2("DFT", "GMT+01:00"), new s_2("EASST", "GMT-05:00"), new s_2("EAST", "GMT-06:00"), new s_2("EAT", "GMT+03:00"), new s_2("ECT", "GMT-05:00"), new s_2("EDT", "GMT-04:00"), new s_2("EEST", "GMT+03:00"), new s_2("EET", "GMT+02:00"), new s_2("EGST", "GMT+00:00"), new s_2("EGT", "GMT-01:00"), new s_2("EIT", "GMT+09:00"), new s_2("EST", "GMT-05:00"), new s_2("FET", "GMT+03:00"), new s_2("FJT", "GMT+12:00"), new s_2("FKST", "GMT-03:00"), new s_2("FKT", "GMT-04:00"), new s_2("FNT", "GMT-02:00"), new s_2("GALT", "GMT-06:00"), new s_2("GAMT", "GMT-09:00"), new s_2("GET", "GMT+04:00"), new s_2("GFT", "GMT-03:00"), new s_2("GILT", "GMT+12:00"), new s_2("GIT", "GMT-09:00"), new s_2("GMT", "GMT+00:00"), new s_2("GST", "GMT-02:00"), new s_2("GYT", "GMT-04:00"), new s_2("HDT", "GMT-09:00"), new s_2("HAEC", "GMT+02:00"), new s_2("HST", "GMT-10:00"), new s_2("HKT", "GMT+08:00"), new s_2("HMT", "GMT+05:00"), new s_2("HOVST", "GMT+08:00"), new s_2("HOVT", "GMT+07:00"), new s_2("ICT", "GMT+07:00"), new s_2("IDLW", "GMT-12:00"), new s_2("IDT", "GMT+03:00"), new s_2("IOT", "GMT+03:00"), new s_2("IRDT", "GMT+04:30"), new s_2("IRKT", "GMT+08:00"), new s_2("IRST", "GMT+03:30"), new s_2("IST", "GMT+05:30"), new s_2("JST", "GMT+09:00"), new s_2("KALT", "GMT+02:00"), new s_2("KGT", "GMT+06:00"), new s_2("KOST", "GMT+11:00"), new s_2("KRAT", "GMT+07:00"), new s_2("KST", "GMT+09:00"), new s_2("LHST", "GMT+11:00"), new s_2("LINT", "GMT+14:00"), new s_2("MAGT", "GMT+12:00"), new s_2("MART", "GMT-09:30"), new s_2("MAWT", "GMT+05:00"), new s_2("MDT", "GMT-06:00"), new s_2("MET", "GMT+01:00"), new s_2("MEST", "GMT+02:00"), new s_2("MHT", "GMT+12:00"), new s_2("MIST", "GMT+11:00"), new s_2("MIT", "GMT-09:30"), new s_2("MMT", "GMT+06:30"), new s_2("MSK", "GMT+03:00"), new s_2("MST", "GMT-07:00"), new s_2("MUT", "GMT+04:00"), new s_2("MVT", "GMT+05:00"), new s_2("MYT", "GMT+08:00"), new s_2("NCT", "GMT+11:00"), new s_2("NDT", "GMT-02:30"), new s_2("NFT", "GMT+11:00"), new s_2("NOVT", "GMT+07:00"), new s_2("NPT", "GMT+05:45"), new s_2("NST", "GMT-03:30"), new s_2("NT", "GMT-03:30"), new s_2("NUT", "GMT-11:00"), new s_2("NZDT", "GMT+13:00"), new s_2("NZST", "GMT+12:00"), new s_2("OMST", "GMT+06:00"), new s_2("ORAT", "GMT+05:00"), new s_2("PDT", "GMT-07:00"), new s_2("PET", "GMT-05:00"), new s_2("PETT", "GMT+12:00"), new s_2("PGT", "GMT+10:00"), new s_2("PHOT", "GMT+13:00"), new s_2("PHT", "GMT+08:00"), new s_2("PKT", "GMT+05:00"), new s_2("PMDT", "GMT-02:00"), new s_2("PMST", "GMT-03:00"), new s_2("PONT", "GMT+11:00"), new s_2("PST", "GMT-08:00"), new s_2("PYST", "GMT-03:00"), new s_2("PYT", "GMT-04:00"), new s_2("RET", "GMT+04:00"), new s_2("ROTT", "GMT-03:00"), new s_2("SAKT", "GMT+11:00"), new s_2("SAMT", "GMT+04:00"), new s_2("SAST", "GMT+02:00"), new s_2("SBT", "GMT+11:00"), new s_2("SCT", "GMT+04:00"), new s_2("SDT", "GMT-10:00"), new s_2("SGT", "GMT+08:00"), new s_2("SLST", "GMT+05:30"), new s_2("SRET", "GMT+11:00"), new s_2("SRT", "GMT-03:00"), new s_2("SST", "GMT+08:00"), new s_2("SYOT", "GMT+03:00"), new s_2("TAHT", "GMT-10:00"), new s_2("THA", "GMT+07:00"), new s_2("TFT", "GMT+05:00"), new s_2("TJT", "GMT+05:00"), new s_2("TKT", "GMT+13:00"), new s_2("TLT", "GMT+09:00"), new s_2("TMT", "GMT+05:00"), new s_2("TRT", "GMT+03:00"), new s_2("TOT", "GMT+13:00"), new s_2("TVT", "GMT+12:00"), new s_2("ULAST", "GMT+09:00"), new s_2("ULAT", "GMT+08:00"), new s_2("UTC", "GMT+00:00"), new s_2("UYST", "GMT-02:00"), new s_2("UYT", "GMT-03:00"), new s_2("UZT", "GMT+05:00"), new s_2("VET", "GMT-04:00"), new s_2("VLAT", "GMT+10:00"), new s_2("VOLT", "GMT+04:00"), new s_2("VOST", "GMT+06:00"), new s_2("VUT", "GMT+11:00"), new s_2("WAKT", "GMT+12:00"), new s_2("WAST", "GMT+02:00"), new s_2("WAT", "GMT+01:00"), new s_2("WEST", "GMT+01:00"), new s_2("WET", "GMT+00:00"), new s_2("WIT", "GMT+07:00"), new s_2("WST", "GMT+08:00"), new s_2("YAKT", "GMT+09:00"), new s_2("YEKT", "GMT+05:00"));
    }
    
    /**
     * Private, so INSTANCE stays the only instance.
     */
    private TimeZoneAbbreviations() {
    }
    
    /**
     * Returns the shared field itself, not a copy, so every caller works with the same map object.
     */
    public final Map getAbbreviations() {
        return abbreviations;
    }
}
