/*
 * Sets up an int-slot hash table and reports how its slots are filled. Construction rounds the
 * requested capacity to a power of two and stores a Storage, with arrays sized from that capacity,
 * in an AtomicReference. The count methods walk the int table in four-int segments and treat a
 * nonzero value at offset 3 of a segment as an occupied record. toString joins these counts into
 * one summary line.
 */
package app.collections3;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcurrentIntMap {
  private final boolean threadSafe;
  private int segmentCount;
  private int size;
  private int primaryEnd;
  private int secondaryEnd;
  private int spillEnd;
  private final AtomicReference<Storage> storage;
  private final int seed;
  private boolean ordered;
  private int[] table;
  private final ConcurrentIntMap parent = null;

  private ConcurrentIntMap(
      int capacity, boolean ordered,
      int seed,  boolean threadSafe
  ) {
    this.seed = seed;
    this.ordered = ordered;
    this.threadSafe = threadSafe;
    // Capacity below 16 becomes 16, and any other non-power-of-two is doubled up from 16 until it
    // is reached. For example, 100 goes 16, 32, 64, 128 and ends at 128, while 64 stays 64 because
    // 64 & 63 is 0.
    int hc = capacity;
    if (hc < 16)
      hc = 16;
    else if ((hc & hc - 1) != 0) {
      int x = 16;
      while (x < hc)
        x += x;
      hc = x;
    }
    this.storage = new AtomicReference<>(Storage.allocate(hc));
  }

  /** Shift number for hash calculation, depends on size of the hash array. */
  public static int sizeShift(int hashSize) {
    // A quarter of the hash size picks the shift: 64 gives 16 and shift 4, 512 gives 128 and 5,
    // 2048 gives 512 and 6, and 8192 gives 2048 and 7.
    int v = hashSize >> 2;
    if (v < 64) return 4;
    if (v <= 256) return 5;
    if (v <= 1024) return 6;
    return 7;
  }

  private int threshold() {
    // Seven times segmentCount; for example, 64 gives 448, the same value Storage.allocate gets as
    // limit minus capacity for capacity 64.
    return (segmentCount << 3) - segmentCount;
  }

  private static final int SCALE_SHIFT = 3;
  private static final int SEGMENT_SIZE = 4;

  public static ConcurrentIntMap create() {
    long stamp = System.currentTimeMillis();
    // Adds the high and low 32 bits of the millisecond clock into one int, then sets the lowest
    // bit so the seed is always odd.
    int seed = ((int) stamp) + ((int) (stamp >>> 32));
    seed = seed | 1;
    return createWithSeed(seed);
  }

  public static ConcurrentIntMap createWithSeed(int seed) {
    return new ConcurrentIntMap(64, true, seed,  true);
  }

  /** Returns count of entities that reside in the primary bucket. */
  public int countPrimary() {
    final int end = primaryEnd;
    int count = 0;
    for (int slot = 3; slot < end; slot += SEGMENT_SIZE) {
      if (table[slot] != 0)
        count++;
    }
    return count;
  }
  /** Returns count of entities that reside in the secondary bucket. */
  public int countSecondary() {
    final int end = secondaryEnd;
    int slot = primaryEnd + 3, count = 0;
    while (slot < end) {
      if (table[slot] != 0)
        count++;
      slot += SEGMENT_SIZE;
    }
    return count;
  }
  /** Returns count of entities that reside in the spill bucket. */
  public int countSpill() {
    // Computed rather than scanned: the number of four-int segments between threshold() and
    // spillEnd.
    return (spillEnd - threshold()) >> 2;
  }
  /** Returns count of entities that reside in the tertiary bucket. */
  public int countTertiary() {
    // Covers segmentCount ints past secondaryEnd, so it checks a quarter of segmentCount segments.
    final int end = secondaryEnd + 3 + segmentCount;
    int slot = secondaryEnd + 3, count = 0;
    while (slot < end) {
      if (table[slot] != 0)
        count++;
      slot += SEGMENT_SIZE;
    }
    return count;
  }
  /** Counts the slots that hold a record, over the whole table. */
  public int countAllSlots() {
    final int end = segmentCount << 3;
    int count = 0;
    for (int slot = 3; slot < end; slot += SEGMENT_SIZE) {
      if (table[slot] != 0)
        count++;
    }
    return count;
  }

  @Override public String toString() {
    int primary = countPrimary();
    int secondary = countSecondary();
    int tertiary = countTertiary();
    int spill = countSpill();
    int capacity = countAllSlots();
    return String.format("[%s: size=%d, hashSize=%d, %d/%d/%d/%d pri/sec/ter/spill (=%s), total:%d]",
      ConcurrentIntMap.class.getName(),
      size, segmentCount, primary, secondary, tertiary, spill, (primary + secondary + tertiary + spill), capacity);
  }

  /**
   * All fields are final, so a different size or shift means building a new Storage.
   */
  public static final class Storage {
    public final int capacity;
    public final int size;
    public final int shift;
    public final int[] slots;
    public final String[] keys;
    public final int threshold;
    public final int limit;

    public Storage(int capacity, int size, int shift, int[] hashCodes, String[] keys, int threshold, int limit) {
      this.capacity = capacity;
      this.size = size;
      this.shift = shift;
      this.slots = hashCodes;
      this.keys = keys;
      this.threshold = threshold;
      this.limit = limit;
    }

    public static Storage allocate(int capacity) {
      // For capacity 64 this gives 512 slot ints, shift 4, 128 key entries and threshold 448.
      final int limit = capacity << SCALE_SHIFT;
      final int shift = sizeShift(capacity);
      final int[] slots = new int[limit];
      final String[] keys = new String[capacity << 1];
      final int threshold = limit - capacity;
      return new Storage(capacity, 0, shift, slots, keys, threshold, limit);
    }
  }
}
