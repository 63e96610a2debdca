/*
 * Holds the starting state of a small map: a seed, status flags, a count and an AtomicReference to
 * its Buckets. create derives an odd seed from the current time, and createWithSeed uses the given
 * seed unchanged. Both start with buckets allocated for 64.
 */
package app.collections3;

import java.util.concurrent.atomic.AtomicReference;

public final class LiteIntMap {
  private final int seed;
  private boolean active;
  private final int lastIndex;
  private boolean closed;
  private int count;
  private final AtomicReference<LiteIntMap.Buckets> storage;
  private final LiteIntMap parent = null;

  private LiteIntMap(int seed) {
    this.seed = seed;
    this.active = true;
    this.lastIndex = -1;
    this.closed = false;
    this.count = 0;
    this.storage = new AtomicReference<>(LiteIntMap.Buckets.allocate(64));
  }

  public abstract static class Node {
  }

  public static final class Buckets {
    final int capacity;
    final int used;
    final String[] keys;
    final Node[] nodes;

    public Buckets(int capacity, int used, String[] keys, Node[] nodes) {
      this.capacity = capacity;
      this.used = used;
      this.keys = keys;
      this.nodes = nodes;
    }

    public static LiteIntMap.Buckets allocate(int capacity) {
      // The node array is half the size of the key array, for example 64 keys and 32 nodes. The
      // capacity and used counters both start at 0.
      return new LiteIntMap.Buckets(0, 0, new String[capacity], new Node[capacity >> 1]);
    }
  }

  public static LiteIntMap create() {
    long stamp = System.currentTimeMillis();
    int seed = ((int) stamp) + ((int) (stamp >>> 32));
    seed = seed | 1;
    return createWithSeed(seed);
  }

  public static LiteIntMap createWithSeed(int seed) {
    return new LiteIntMap(seed);
  }
}
