/*
 * Stores a growing sequence of bits packed into ints, 32 per word, with the lowest bit of each
 * word first. Appending grows the backing array on demand through ensureCapacity. appendBits and
 * appendBitArray reserve room once and then call append bit by bit. equals and hashCode use the
 * size and the whole backing array.
 */
package app.bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {
    /**
     * Bit i lives in word i / 32 at bit position i & 31; the array may hold more words than size
     * needs.
     */
    public int[] bits;
    public int size;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    public BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    public int getSizeInBytes() {
        return (size + 7) / 8;
    }

    public final void ensureCapacity(int size) {
        // bits.length << 5 is the current capacity in bits; for example, one word holds 32, so
        // asking for 33 allocates new int[2].
        if (size > bits.length << 5) {
            int[] newBits = new int[(size + 31) / 32]; // Round up
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 0x1f))) != 0;
    }

    public void append(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) bits[size / 32] |= 1 << (size & 0x1f);
        size++;
    }

    public void appendBitArray(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            append(other.get(i));
        }
    }

    /**
     * Appends the low numBits of value, most significant first; for example, value 5 with numBits
     * 3 appends true, false, true.
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            append((value >> (numBitsLeft - 1) & 0x01) == 1);
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) return false;

        BitArray other = (BitArray) o;
        return size == other.size && Arrays.equals(bits, other.bits);
    }

    public int hashCode() {
        return 31 * size + Arrays.hashCode(bits);
    }

    @Override
    public String toString() {
        // Output has one leading space before each group of 8 bits, so 10 set bits print as "
        // XXXXXXXX XX".
        StringBuilder result = new StringBuilder(size + size / 8 + 1);
        for (int i = 0; i < size; i++) {
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }

    @Override
    public Object clone() {
        return (BitArray) new BitArray(bits.clone(), size);
    }
}
