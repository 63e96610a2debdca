/*
 * Reads the fields of one table record from a shared ByteBuffer through the slot lookup in Table.
 * A RootTable positions an instance with wrapBuffer before any getter runs. Every getter asks
 * fieldOffset for its slot and returns 0 or false when the slot is absent, so a stored zero and a
 * missing field read the same.
 */
package app.table;

import java.nio.ByteBuffer;

public final class ElementTable extends Table {
  public ElementTable wrapBuffer(final int n, final ByteBuffer byteBuffer) {
    initBuffer(n, byteBuffer);
    return this;
  }
  
  public void initBuffer(final int n, final ByteBuffer byteBuffer) {
    init(n, byteBuffer);
  }
  
  /**
   * Returns the n-th int of the vector in slot 16 by reading vector start plus n*4; n is not
   * checked against getVectorLength.
   */
  public int getVectorInt(final int n) {
    final int fieldOffset = this.fieldOffset(16);
    int n2;
    if (fieldOffset != 0) {
      n2 = this.bb.getInt(this.vector(fieldOffset) + n * 4);
    }
    else {
      n2 = 0;
    }
    return n2;
  }
  
  public int getVectorLength() {
    int vectorLength = 0;
    final int fieldOffset = this.fieldOffset(16);
    if (fieldOffset != 0) {
      vectorLength = this.vectorLength(fieldOffset);
    }
    return vectorLength;
  }
  
  /**
   * True only when slot 6 is present and its byte is non-zero.
   */
  public boolean isEnabled() {
    int n = 0;
    final int fieldOffset = this.fieldOffset(6);
    if (fieldOffset != 0 && this.bb.get(fieldOffset + this.pos) != 0) {
      n = 1;
    }
    return n != 0;
  }
  
  public short getShortSlot14() {
    final int fieldOffset = this.fieldOffset(14);
    short short1;
    if (fieldOffset != 0) {
      short1 = this.bb.getShort(fieldOffset + this.pos);
    }
    else {
      short1 = 0;
    }
    return short1;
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
  
  public short getShortSlot8() {
    final int fieldOffset = this.fieldOffset(8);
    short short1;
    if (fieldOffset != 0) {
      short1 = this.bb.getShort(fieldOffset + this.pos);
    }
    else {
      short1 = 0;
    }
    return short1;
  }
  
  public short getShortSlot12() {
    final int fieldOffset = this.fieldOffset(12);
    short short1;
    if (fieldOffset != 0) {
      short1 = this.bb.getShort(fieldOffset + this.pos);
    }
    else {
      short1 = 0;
    }
    return short1;
  }
}
