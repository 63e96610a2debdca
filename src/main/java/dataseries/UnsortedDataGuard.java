/*
 * Holds a helper that always throws UnsupportedOperationException about unsorted X data, so a call
 * to it never returns normally.
 */
package dataseries;

abstract class UnsortedDataGuard {
    public static void throwUnsortedWarning() {
        throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. " +
                "Unsorted data can have severe performance implications in IxveVio.\r\n" +
                "For maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, " +
                "to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
    }
}
