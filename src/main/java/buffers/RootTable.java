package buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Table at the root of a flat buffer, holding a vector of {@link ItemTable} */
public final class RootTable extends BaseTable {

    public static RootTable getRootAs(ByteBuffer buf) {
        return parseRoot(buf, new RootTable());
    }

    public static RootTable parseRoot(ByteBuffer buffer, RootTable root) {
        // The buffer's byte order is forced to little-endian before any read, which changes the
        // caller's ByteBuffer as well.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the current position is a relative offset to the root table. Position 0
        // holding 12 puts the table at 12.
        return root.wrapAt(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public RootTable wrapAt(int offset, ByteBuffer buffer) {
        initBuffer(offset, buffer);
        return this;
    }

    public void initBuffer(int offset, ByteBuffer buffer) {
        this.offset = offset;
        this.buffer = buffer;
    }

    /**
     * Reuses the caller's wrapper instead of allocating; returns null when the items vector is
     * absent.
     */
    public ItemTable getItems(ItemTable wrapper, int inner) {
        // Wrap the items (output) at given index with buffer from the current
        // table
        final int field = fieldOffset(6);
        // Each vector slot holds a 4-byte offset, which indirect resolves to the item table's
        // absolute position.
        return field != 0
                ? wrapper.wrapAt(indirect(vectorStart(field) + inner * 4), buffer)
                : null;
    }

    public int getItemsLength() {
        final int field = fieldOffset(6);
        return field != 0 ? vectorLength(field) : 0;
    }

    public int getRoot() {
        final int field = fieldOffset(4);
        return field != 0 ? buffer.getInt(field + offset) : 0;
    }
}
