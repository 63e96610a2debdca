/*
 * Immutable pair of ints; SectionMapper uses it as a section and item index, with item -1 meaning
 * the header. equals compares both values, and toString prints first:second, such as 1:-1.
 */
package sections;

public class IntPair {
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
    public int getSecond() {
        return second;
    }
    public int getFirst() {
        return first;
    }
    private final int second;
    private final int first;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntPair) {
            IntPair other = (IntPair) obj;
            return other.getFirst() == getFirst() && other.getSecond() == getSecond();
        }
        return false;
    }

    @Override
    public String toString() {
        return first + ":" + second;
    }
}
