/*
 * Derives a numeric checksum string from a product name and an API level. It sums a per-character
 * value from SymbolCleaner over both strings and folds the total through fixed arithmetic. Only
 * checksum is public, and it passes the level to computeChecksum as decimal text.
 */
package app.portfolio;

import app.support.SymbolCleaner;
import java.util.ArrayList;

public final class ChecksumCalculator {

    public static final ChecksumCalculator INSTANCE = new ChecksumCalculator();

    private ChecksumCalculator() {
    }

    private final String computeChecksum(String productName, String apiLevel) {
        ArrayList<kotlin.Unit> productUnits = new ArrayList<>(productName.length());
        int sumOfChars = 0;
        for (int index = 0; index < productName.length(); index++) {
            char ch = productName.charAt(index);
            sumOfChars += SymbolCleaner.charValue(ch);
            productUnits.add(kotlin.Unit.INSTANCE);
        }
        ArrayList<kotlin.Unit> apiUnits = new ArrayList<>(apiLevel.length());
        int apiSum = 0;
        for (int index = 0; index < apiLevel.length(); index++) {
            char ch = apiLevel.charAt(index);
            apiSum += SymbolCleaner.charValue(ch);
            apiUnits.add(kotlin.Unit.INSTANCE);
        }
        // For a non-negative total the remainder lies in 0..566, so the returned number falls
        // between 39 ((0*2+3)*13) and 14755 ((566*2+3)*13).
        return String.valueOf((((sumOfChars + apiSum) * 3 + 143543) % 567 * 2 + 3) * 13);
    }

    public final String checksum(String productName, long apiLevel) {
        return computeChecksum(productName, String.valueOf(apiLevel));
    }
}
