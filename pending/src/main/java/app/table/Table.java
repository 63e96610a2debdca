/*
 * Base reader for tables in a ByteBuffer. init locates the table and its vtable, fieldOffset turns
 * a slot number into a table-relative offset, and vector, vectorLength and indirect follow stored
 * int offsets.
 */
package app.table;

import java.nio.ByteBuffer;

public class Table {
  protected int pos;
  protected ByteBuffer bb;
  private int vtable_start;
  // value read from the start of the vtable; bounds the offsets accepted by fieldOffset
  private int vtable_size;

  DefaultValues def = DefaultValues.getDefault();

  public int indirect(int offset) {
    int o = offset + bb.getInt(offset);
    return o;
  }

  public int fieldOffset(int vtableOffset) {
    int o = 0;
    if (vtableOffset < vtable_size) {
      o = bb.getShort(vtable_start + vtableOffset);
    }
    return o;
  }

  public void init(int offset, ByteBuffer byteBuffer) {
    this.bb = byteBuffer;
    int vtableOffset;
    if (byteBuffer != null) {
      this.pos = offset;
      // The table's first int is the distance back to its vtable. With offset 100 and a stored 20,
      // the vtable starts at 80, and a size of 10 read there makes fieldOffset(16) return 0.
      vtableOffset = offset - byteBuffer.getInt(offset);
      this.vtable_start = vtableOffset;

      vtableOffset = this.bb.getShort(vtableOffset);
    } else {
      vtableOffset = (this.vtable_start = (this.pos = 0));
    }
    this.vtable_size = vtableOffset;
  }

  public int vector(int vtableOffset) {
    vtableOffset += this.pos;
    int o = vtableOffset + bb.getInt(vtableOffset) + 4;
    return o;
  }

  public int vectorLength(int vtableOffset) {
    int o = vtableOffset + this.pos;
    o += bb.getInt(o);
    return bb.getInt(o);
  }
}
