/*
 * Entry point into the buffer. getRootAs locates the root table, and getElementAt walks its slot-6
 * vector of ElementTable offsets, rewrapping and returning the caller's ElementTable object.
 */
package app.table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends Table {
  public static RootTable getRootAs(final ByteBuffer byteBuffer) {
    return initRoot(byteBuffer, new RootTable());
  }
  
  /**
   * Switches the caller's buffer to little-endian, which every later Table read relies on. It then
   * finds the root by adding the int stored at the current position to that position: position 0
   * with a stored 12 puts the root at byte 12.
   */
  public static RootTable initRoot(final ByteBuffer byteBuffer, final RootTable rootTable) {
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    return rootTable.wrapBuffer(byteBuffer.position() + byteBuffer.getInt(byteBuffer.position()), byteBuffer);
  }
  
  public RootTable wrapBuffer(final int n, final ByteBuffer byteBuffer) {
    initBuffer(n, byteBuffer);
    return this;
  }
  
  public void initBuffer(final int n, final ByteBuffer byteBuffer) {
    init(n, byteBuffer);
  }
  
  public ElementTable getElementAt(final ElementTable elementTable, final int n) {
    final int fieldOffset = this.fieldOffset(6);
    ElementTable wrapBuffer;
    if (fieldOffset != 0) {
      wrapBuffer = elementTable.wrapBuffer(this.indirect(this.vector(fieldOffset) + n * 4), this.bb);
    }
    else {
      wrapBuffer = null;
    }
    return wrapBuffer;
  }
  
  public int getVectorLength() {
    int vectorLength = 0;
    final int fieldOffset = this.fieldOffset(6);
    if (fieldOffset != 0) {
      vectorLength = this.vectorLength(fieldOffset);
    }
    return vectorLength;
  }
  
  public int getIntSlot4() {
    final int fieldOffset = this.fieldOffset(4);
    int int1;
    if (fieldOffset != 0) {
      int1 = this.bb.getInt(fieldOffset + this.pos);
    }
    else {
      int1 = 0;
    }
    return int1;
  }
}
