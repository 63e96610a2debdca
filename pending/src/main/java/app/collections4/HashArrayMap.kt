/*
 * Stores key-value pairs in two parallel arrays: `hashes` keeps each key's hash in sorted order,
 * and `array` holds the key at slot 2i and its value at 2i+1 for entry i. Lookups binary-search
 * `hashes` through HashArrays.binarySearch, then scan the run of equal hashes comparing keys, so
 * colliding keys sit next to each other. A miss returns the bitwise inverse of an insertion point,
 * which put turns back into a position; put then shifts later entries up and writes the new entry,
 * growing both arrays together when they are full. Null keys are stored under hash 0 and are found
 * by indexOfNull.
 */
package app.collections4

public class HashArrayMap public constructor(capacity: Int = 0) {
      /**
       * hashes[i] is the hash of entry i; only the first size slots are in use.
       */
      private var hashes: IntArray

      /**
       * Twice as long as hashes, holding the key at 2i and the value at 2i+1.
       */
      private var array: Array<Any?>

      private var size: Int = 0

      init {
        // Capacity 0 shares the HashArrays empty arrays, so the first put has to grow them;
        // otherwise array gets two slots per entry.
        if (capacity == 0) { hashes = HashArrays.EMPTY_INTS; array = HashArrays.EMPTY_OBJECTS; } else { hashes = IntArray(capacity); array = arrayOfNulls<Any>(capacity shl 1); }
      }

      public constructor(map: HashArrayMap?) : this() { if (null != map) { putAll(map); }
      }

      public fun containsKey(key: Any?): Boolean {
        return indexOfKey(key) >= 0;
      }

      public fun ensureCapacity(minimumCapacity: kotlin.Int): kotlin.Unit {
        val oldSize : Int = size;
        // Only grows, never shrinks; copyOf pads new slots with 0 and null, and existing entries
        // keep their positions.
        if (hashes.size < minimumCapacity) { hashes = hashes.copyOf(minimumCapacity); array = array.copyOf(minimumCapacity shl 1); }
        // Throws if size changed during the copy, which signals a concurrent change.
        if (size != oldSize) { throw java.util.ConcurrentModificationException(); }
      }

      public fun get(key: Any?): Any? {
        val index : Int = indexOfKey(key);
        return if (index >= 0) { array[(index shl 1) + 1] } else { null };
      }

      /**
       * Returns the entry index of key, or a negative value whose inverse is where the key
       * belongs. The search can land anywhere inside a run of equal hashes, so it checks forward
       * and then backward. On a miss the insertion point is just past the run: for hashes
       * [3,5,5,9] and an absent key hashing to 5, end stops at 3 and -4 is returned.
       */
      public fun indexOfHashed(key: Any, hash: Int): Int {
        val n : Int = size;
        if (n == 0) { return -1; }
        val index : Int = HashArrays.binarySearch(hashes, n, hash);
        if (index < 0) { return index; }
        if (key == array[index shl 1]) { return index; }
        var end: Int = index + 1;
        while (end < n && hashes[end] == hash) {
        if (key == array[end shl 1]) { return end; }
        end += 1;
        }
        var i: Int = index - 1;
        while (i >= 0 && hashes[i] == hash) {
        if (key == array[i shl 1]) { return i; }
        i -= 1;
        }
        return end.inv();
      }

      public fun indexOfKey(key: Any?): Int {
        return if (key == null) indexOfNull() else indexOfHashed(key, key.hashCode())
      }

      /**
       * Same search as indexOfHashed, but for a null key, which is stored under hash 0 and matched
       * by identity.
       */
      public fun indexOfNull(): Int {
        var end: Int = 0
        var i: Int = 0
        val n: Int = size
        if (n == 0)
          return -1
        val index: Int = HashArrays.binarySearch(hashes, n, 0)
        if (index < 0)
          return index
        if (null === array[index shl 1])
          return index
        end = index + 1
        while (end < n && hashes[end] == 0) {
          if (null === array[end shl 1])
            return end
          end += 1
        }
        i = index - 1
        while (i >= 0 && hashes[i] == 0) {
          if (null === array[i shl 1])
            return i
          i -= 1
        }
        return end.inv()
      }

      public fun isEmpty(): Boolean {
        return size <= 0;
      }

      public fun keyAt(index: Int): Any? {
        return array[index shl 1];
      }

      /**
       * Sums the value's hash xor the key's stored hash over every entry, so the result does not
       * depend on entry order.
       */
      public override fun hashCode(): Int {
        var result : Int = 0;
        var i : Int = 1;
        for (j in 0 until size) {
          val o : Any? = array[i];
          result += (if (o != null) { o.hashCode() } else { 0 }) xor hashes[j];
          i += 2;
        }
        return result;
      }

      public fun put(key: Any?, value: Any?): Any? {
        var hash: Int
        var index: Int
        val n: Int
        n = size
        hash = key?.hashCode() ?: 0
        index =
          if (key == null)
            indexOfNull()
          else
            indexOfHashed(key, hash)
        if (index >= 0) {
          index = (index shl 1) + 1;
          val old : Any? = array[index];
          array[index] = value;
          return old;
        }
        // Recovers the insertion point from the negative search result, which keeps hashes in
        // order.
        index = index.inv()
        if (n >= hashes.size) {
          val avail: Int
          // Maps with 8 or more entries grow by half (8 becomes 12), maps with 4 to 7 entries jump
          // to 8, and smaller maps grow to 4.
          avail = if (n >= 8) n + (n shr 1) else if (n >= 4) 8 else 4
          hashes = hashes.copyOf(avail)
          array = array.copyOf(avail shl 1)
          if (n != size) {
            throw java.util.ConcurrentModificationException()
          }
        }
        // Shifts entries from index onward up one slot to open a gap; array moves in key-value
        // pairs.
        if (index < n) {
          hashes.copyInto(
            hashes,
            index + 1,
            index,
            n
          )
          array.copyInto(
            array,
            (index + 1) shl 1,
            index shl 1,
            size shl 1
          )
        }
        if (n != size || index >= hashes.size)
          throw java.util.ConcurrentModificationException()
        hashes[index] = hash
        array[index shl 1] = key
        array[(index shl 1) + 1] = value
        size++
        return null
      }

      public fun putAll(map: HashArrayMap): Unit {
        val n : Int = map.size;
        ensureCapacity(size + n);
        // When this map is empty, it copies the other map's arrays directly, keeping their order.
        // Otherwise each entry goes through put so it lands in its sorted place.
        if (size == 0) { if (n > 0) { map.hashes.copyInto(hashes, 0, 0, n); map.array.copyInto(array, 0, 0, n shl 1); size = n; } } else { for (i in 0 until n) { put(map.keyAt(i), map.valueAt(i)); } }
      }

      public fun valueAt(index: Int): Any? {
        return array[(index shl 1) + 1];
      }

      public override fun equals(other: Any?): Boolean {
        try {
          if (other === this) { return true; } else if (other is HashArrayMap) {
            if (size != other.size) { return false; }
            for (i in 0 until size) {
              val k : Any? = keyAt(i);
              val v : Any? = valueAt(i);
              val ov : Any? = other.get(k);
              // A null value matches only if the other map holds the key mapped to null, not if
              // the key is missing.
              if (v === null) { if (ov !== null || !other.containsKey(k)) { return false; } } else if (v != ov) { return false; }
            }
          } else if (other is Map<*, *>) {
            if (size != other.size) { return false; }
            for (i in 0 until size) {
              val k : Any? = keyAt(i);
              val v : Any? = valueAt(i);
              val ov : Any? = (other as Map<Any?, Any?>).get(k);
              if (v === null) { if (ov !== null || !(other as Map<Any?, Any?>).containsKey(k)) { return false; } } else if (v != ov) { return false; }
            }
          } else { return false; }
          return true;
        }
        catch (ignored : NullPointerException)
        { }
        catch (ignored : ClassCastException)
        { }
        // Reached only when a lookup in the other map threw one of the caught exceptions, which
        // counts as unequal.
        return false;
      }

      public override fun toString(): String {
        if (isEmpty()) { return "{}"; }
        val buffer : StringBuilder = StringBuilder(size * 28);
        buffer.append('{');
        for (i in 0 until size) {
          if (i > 0) { buffer.append(", "); }
          val k : Any? = keyAt(i);
          // A key or value that is this map prints as "(this Map)", so toString does not recurse
          // into itself.
          if (k !== this) { buffer.append(k); } else { buffer.append("(this Map)"); }
          buffer.append('=');
          val v : Any? = valueAt(i);
          if (v !== this) { buffer.append(v); } else { buffer.append("(this Map)"); }
        }
        buffer.append('}');
        return buffer.toString();
      }
    }
