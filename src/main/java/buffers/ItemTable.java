/*
 * Reads fields from a table in a little-endian flat buffer. Call wrapAt first to set the table
 * offset and buffer. Each getter asks fieldOffset for its slot. A zero slot gives the default (0
 * or false). Otherwise the getter reads at offset plus slot, or through vectorStart and
 * vectorLength for the integer vector.
 */
package buffers;

import java.nio.ByteBuffer;

/** Table view over a flat buffer, holding a vector of integers and a few scalar fields. */
public final class ItemTable extends BaseTable {

    public ItemTable wrapAt(int offset, ByteBuffer buffer) {
        initBuffer(offset, buffer);
        return this;
    }

    public void initBuffer(int offset, ByteBuffer buf) {
        this.offset = offset;
        this.buffer = buf;
    }

    public int getVectorInt(int inner) {
        final int field = fieldOffset(16);
        // Elements are 4-byte ints, so inner 2 reads at vectorStart + 8. The caller must keep
        // inner below getLength().
        return field != 0 ? buffer.getInt(vectorStart(field) + inner * 4) : 0;
    }

    public int getLength() {
        final int field = fieldOffset(16);
        return field != 0 ? vectorLength(field) : 0;
    }

    public boolean getFlag() {
        final int field = fieldOffset(6);
        return field != 0 && buffer.get(field + offset) != 0;
    }

    public short getSmallValue() {
        final int field = fieldOffset(14);
        return field != 0 ? buffer.getShort(field + offset) : 0;
    }

    public int getIntValue() {
        final int field = fieldOffset(4);
        return field != 0 ? buffer.getInt(field + offset) : 0;
    }

    public short getShortAt12() {
        final int field = fieldOffset(12);
        return field != 0 ? buffer.getShort(field + offset) : 0;
    }
}
