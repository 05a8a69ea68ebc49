/*
 * Keeps one row of holder entries, each a name and a percentage. parseRow turns a response into a
 * blob made of a count byte followed by the raw entries, and decode reads that same
 * count-then-entries layout back when the stored row is loaded. The holder array is reused between
 * decodes and only grows, while size marks how many leading slots are current.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.Arrays;
import java.util.List;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

abstract class HolderListBase2 extends SingleRowBase {

    private ShareHolder[] array = new ShareHolder[0];
    private byte size;

    public List getHolders() {
        // With ten slots left from an earlier decode and size 3, only the first three holders come
        // back, as a view over the array.
        return array.length == (size & 0xFF) ? Arrays.asList(array) : Arrays.asList(array).subList(0, size & 0xFF);
    }

    /**
     * Grows the array only when needed, and fills it with fresh holders. Size is a byte, so counts
     * above 127 are stored negative and read back unsigned.
     */
    private void ensureSize(int newSize) {
        if (array.length < newSize) {
            ShareHolder[] newArray = new ShareHolder[newSize];
            for (int i = 0; i < newSize; i++) {
                newArray[i] = new ShareHolder();
            }

            array = newArray;
        }

        size = (byte) newSize;
    }

    @Override
    void reset() {
        // Old holders stay in the array, but getHolders now returns an empty list.
        size = 0;
    }

    @Override
    void decode(DecimalReader reader) {
        int newSize = reader.readBits(8);
        ensureSize(newSize);

        for (int i = 0; i < newSize; i++) {
            ShareHolder holder = array[i];
            holder.name = reader.readPrefixedUtf8();
            holder.percent = reader.readFloatCompact();
        }
    }

    @Override
    RowData parseRow(DecimalReader reader, PortfolioEntry stock) {
        int count = reader.readBits(8);
        if (count == 0) {
            // No row is built for an empty list, so SingleRowBase.loadRecords stores nothing and
            // returns null.
            return null;
        }

        RowData data = new RowData();
        data.key = reader.readBits(16);

        // The stored blob starts with the holder count, followed by the raw holder entries
        byte[] holder = reader.readNested(new HolderSkipper(count));
        data.data = new byte[1 + holder.length];
        data.data[0] = (byte) count;

        System.arraycopy(holder, 0, data.data, 1, holder.length);
        return data;
    }

    @Override
    boolean write(BitWriter w, PortfolioEntry stock, int tableId) {
        w.writeBits(32, stock.getVolume().intValue());
        w.writeBits(8, 5);
        w.writeBits(16, tableId);
        return true;
    }
}
