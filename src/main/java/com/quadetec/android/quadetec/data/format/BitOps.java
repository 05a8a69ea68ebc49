package com.quadetec.android.quadetec.data.format;

public class BitOps
{
    /**
     * Copies the low |size| bits of |value| to |bytes| starting with the
     * bit at index |offset|. Does nothing if the range is empty or runs
     * past the end of |bytes|.
     */
    public static void writeBits(byte[] bytes, int offset, int size, int value)
    {
        if (offset >= offset + size || offset + size > bytes.length * 8) {
            return;
        }

        while (size > 0) {
            int byteIndex = offset >> 3;
            int bitsLeft = 8 - (offset & 7);
            int leftMask = (1 << bitsLeft) - 1;
            int moveBits;
            if (size < bitsLeft) {
                // When the remaining bits end inside this byte, the value is shifted left and the
                // mask drops the low bits that lie past the field.
                moveBits = value << (bitsLeft - size);
                leftMask ^= (1 << (bitsLeft - size)) - 1;
            } else {
                moveBits = value >> (size - bitsLeft);
            }

            bytes[byteIndex] = (byte) (
                    (bytes[byteIndex] & ~leftMask) | (moveBits & leftMask));

            // On the last pass size can go negative; the loop still ends because the condition is
            // size > 0.
            size -= bitsLeft;
            offset += bitsLeft;
        }
    }

    /**
     * Returns the value of |size| bits from |bytes| starting with the
     * bit at index |offset|. Returns 0 if the range is empty or runs
     * past the end of |bytes|.
     */
    public static int readBits(byte[] bytes, int offset, int size)
    {
        int valueBits = 8;
        int result = 0;
        int end = offset + size;

        if (offset >= end || end > bytes.length * 8) {
            return result;
        }

        while (true) {
            int currentBits = 8 - (offset & 7);
            int sizeLeft = end - offset;
            // Keeps the bits of this byte from offset on, then drops any bits past the end of the
            // field.
            result |= (bytes[offset >> 3] & ((1 << currentBits) - 1))
                   >> (currentBits > sizeLeft ? currentBits - sizeLeft : 0);

            offset += currentBits;
            if (offset < end) {
                // Makes room for the next chunk, which is a whole byte or whatever bits are left.
                result <<= valueBits < end - offset ? valueBits : end - offset;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Returns the value of |size| bits from |bytes| starting with the
     * bit at index |offset|. Returns 0 if the range is empty or runs
     * past the end of |bytes|.
     */
    public static long readLongBits(byte[] bytes, int offset, int size)
    {
        int valueBits = 8;
        long result = 0 ;
        int end = offset + size;

        if (offset >= end || end > bytes.length * 8) {
            return result;
        }

        while (true) {
            int currentBits = 8 - (offset & 7);
            int sizeLeft = end - offset;
            // Works the same as readBits, but the long result allows fields wider than 32 bits.
            result |= ((bytes[offset >> 3] & ((1 << currentBits) - 1))
                    >> (currentBits > sizeLeft ? currentBits - sizeLeft : 0));

            offset += currentBits;
            if (offset < end) {
                result <<= valueBits < end - offset ? valueBits : end - offset;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Returns a new array of bytes containing the bits from |bytes|
     * starting at |offset| and continuing for |size| bits. |size|
     * need not be a multiple of 8. The bits of a final partial byte
     * are left-aligned, with the unused low bits set to zero.
     */
    public static byte[] copyBits(byte[] bytes, int offset, int size)
    {
        int startIndex = offset >> 3;
        int fullSize = size >> 3;
        int shiftBits = offset & 7;
        int unshiftBits = 8 - shiftBits;
        int leftoverBits = size & 7;
        int leftUnshiftBits = 8 - leftoverBits;

        // For example, size 12 gives one full byte plus one byte holding 4 bits in its high
        // nibble.
        byte[] result = new byte[leftoverBits > 0 ? fullSize + 1 : fullSize];
        if (shiftBits > 0) {
            for (int i = 0; i < fullSize; ++i) {
                // With an unaligned offset, each output byte joins the tail of one input byte with
                // the head of the next, so one byte past the last full byte is read.
                result[i] = (byte) (
                    ((bytes[startIndex + i] << shiftBits)
                    | ((bytes[startIndex + i + 1] & 0xFF) >> unshiftBits)));
            }
        } else {
            System.arraycopy(bytes, startIndex, result, 0, fullSize);
        }

        if (leftoverBits > 0) {
            result[fullSize] = (byte) (
                    readBits(bytes, fullSize * 8 + offset, leftoverBits) << leftUnshiftBits);
        }

        return result;
    }
}
