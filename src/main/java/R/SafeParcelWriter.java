package R;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

/**
 * Writes tagged fields. Each field starts with an int header holding the field id in its low 16
 * bits. Fixed-size values put their byte size in the high 16 bits. Variable payloads put the
 * marker 0xffff there, followed by a length int that is filled in after the payload.
 */
public abstract class SafeParcelWriter {

    /**
     * Writes an arbitrary parcel to a {@link android.os.Parcel} and
     * appropriately handles the case when the parcel is null.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param parcel Parcel to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeParcel(Parcel out, int id, Parcel parcel, boolean wrapped) {
        // With wrapped false, a null value writes nothing, so the field is absent. With wrapped
        // true, it appears as a header with size 0.
        if (parcel == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        // Copies the source parcel from offset 0 to its dataSize, whatever its current position.
        out.appendFrom(parcel, 0, parcel.dataSize());
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link List} of {@link Parcel} objects to a {@code Parcel} and appropriately
     * handles the case when the given list is null.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param list List of parcels to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeParcelList(Parcel out, int id, List list, boolean wrapped) {
        if (list == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);

        int listLength = list.size();
        // The count comes first, then each element as its byte size followed by its raw bytes.
        out.writeInt(listLength);

        for (int i = 0; i < listLength; i++) {
            Parcel parcel = (Parcel) list.get(i);
            if (parcel != null) {
                out.writeInt(parcel.dataSize());
                out.appendFrom(parcel, 0, parcel.dataSize());
            } else {
                // A null element is stored as size 0 with no bytes, just like an empty parcel.
                out.writeInt(0);
            }
        }

        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Parcelable} to a {@link Parcel}, handling null pointers. If
     * {@code parcelable} is null and {@code wrapped} is true, a header of size 0 is
     * written. The flags argument is the same as the one you pass to {@link
     * Parcelable#writeToParcel(android.os.Parcel, int)}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param parcelable Parcelable to write.
     * @param flags Flags for writing the Parcelable.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeParcelable(
            Parcel out, int id, Parcelable parcelable, int flags, boolean wrapped) {
        if (parcelable == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        parcelable.writeToParcel(out, flags);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Short} as a 4-byte int.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value The {@link Short} to write.
     */
    public static void writeShort(Parcel out, int id, short value) {
        // The short is widened to a full int, which is why the declared size is 4.
        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    /**
     * Writes a {@link String} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value String to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeString(Parcel out, int id, String value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int cookie = beginHeader(out, id);
        // Parcel.writeString adds its own length prefix inside this block.
        out.writeString(value);
        finishHeader(out, cookie);
    }

    /**
     * Writes a {@link String} array into a {@link android.os.Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param values String array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeStringArray(Parcel out, int id, String[] values, boolean wrapped) {
        if (values == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeStringArray(values);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link List} of {@link String} into a {@link android.os.Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param values List of {@link String} to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeStringList(Parcel out, int id, List values, boolean wrapped) {
        if (values == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeStringList(values);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Parcelable} array into a {@link android.os.Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param values Parcelable array to write.
     * @param flags Flags for writing the array.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeParcelableArray(
            Parcel out, int id, Parcelable[] values, int flags, boolean wrapped) {
        if (values == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        int length = values.length;
        // The element count comes first. Each element is then either 0 for null or a
        // length-prefixed nested parcelable.
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable element = values[i];
            if (element == null) {
                out.writeInt(0);
            } else {
                writeNestedParcelable(out, element, flags);
            }
        }
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link List} of {@link Parcelable} into a {@link android.os.Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param values List of {@link Parcelable} to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeParcelableList(Parcel out, int id, List values, boolean wrapped) {
        if (values == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        int size = values.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable element = (Parcelable) values.get(i);
            if (element == null) {
                out.writeInt(0);
            } else {
                // List elements always use flags 0, whereas writeParcelableArray passes the
                // caller's flags.
                writeNestedParcelable(out, element, 0);
            }
        }
        finishHeader(out, pos);
    }

    /**
     * Starts a Parcelable header block for a given field number.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @return An integer token, which should be passed to {@link #finishHeader}.
     */
    private static int beginHeader(Parcel out, int id) {
        // Setting the high half to 0xffff means no inline size follows. Only the low 16 bits of id
        // survive, because the higher bits are already all ones.
        out.writeInt(id | 0xffff0000);
        // Placeholder for the payload length, overwritten by finishHeader.
        out.writeInt(0);
        // The returned token is the offset just past the placeholder, where the payload begins.
        return out.dataPosition();
    }

    /**
     * Ends a Parcelable header block by writing its length.
     *
     * @param out The {@code Parcel} to write.
     * @param cookie The token from {@link #beginHeader}.
     */
    private static void finishHeader(Parcel out, int cookie) {
        int pos = out.dataPosition();
        // Payload length in bytes. For example, a token of 8 and an end position of 20 give 12,
        // which is stored at offset 4.
        int length = pos - cookie;
        // Jumps back to patch the placeholder, then restores the position so later writes append
        // after the payload. Every beginHeader must be paired with one finishHeader using its own
        // token, which also lets headers nest.
        out.setDataPosition(cookie - 4);
        out.writeInt(length);
        out.setDataPosition(pos);
    }

    /**
     * Writes a parcelable to a {@link android.os.Parcel} prefixed with its size in bytes.
     *
     * @param out The {@code Parcel} to write.
     * @param parcelable The Parcelable to write.
     * @param parcelableFlags Flags for writing the Parcelable.
     */
    private static void writeNestedParcelable(Parcel out, Parcelable parcelable, int parcelableFlags) {
        int lengthPosition = out.dataPosition();
        // Placeholder that is overwritten below with the payload length.
        out.writeInt(1);
        int startPosition = out.dataPosition();
        parcelable.writeToParcel(out, parcelableFlags);
        int endPosition = out.dataPosition();
        out.setDataPosition(lengthPosition);
        // The length counts only the payload, not the 4-byte length int itself.
        out.writeInt(endPosition - startPosition);
        out.setDataPosition(endPosition);
    }

    /** Opening for the start of SafeParcelable object. Should be closed by finishObjectHeader(). */
    public static int beginObjectHeader(@NonNull Parcel out) {
        // An object header is an ordinary variable-length header with the fixed id 20293. Pass the
        // returned token to finishObjectHeader after all fields are written.
        return beginHeader(out, 20293);
    }

    /** Closing for the end of SafeParcelable object. */
    public static void finishObjectHeader(@NonNull Parcel out, int cookie) {
        finishHeader(out, cookie);
    }

    public static void writeBigDecimal(@NonNull Parcel out, int id, @Nullable BigDecimal bigDecimal, boolean wrapped) {
        if (bigDecimal == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int pos = beginHeader(out, id);
        // Stores the unscaled value's bytes, then the scale. For example, 12.34 has unscaled value
        // 1234 and scale 2, and 1234 is 0x04D2, so the bytes {0x04, 0xD2} are followed by the int
        // 2.
        byte[] bytes = bigDecimal.unscaledValue().toByteArray();
        out.writeByteArray(bytes);
        out.writeInt(bigDecimal.scale());
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link BigDecimal} array into a {@link android.os.Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param values BigDecimal array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeBigDecimalArray(
            Parcel out, int id, BigDecimal[] values, boolean wrapped) {
        if (values == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int pos = beginHeader(out, id);
        int length = values.length;
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            // Every element must be non-null. A null one throws NullPointerException and leaves
            // the header unfinished.
            byte[] bytes = values[i].unscaledValue().toByteArray();
            out.writeByteArray(bytes);
            out.writeInt(values[i].scale());
        }
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link BigInteger} into a {@link android.os.Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param bigInteger BigInteger to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeBigInteger(
            Parcel out, int id, BigInteger bigInteger, boolean wrapped) {
        if (bigInteger == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);

        // Produces minimal two's-complement big-endian bytes. For example, 255 becomes {0x00,
        // 0xFF} so it stays positive.
        byte[] bytes = bigInteger.toByteArray();
        out.writeByteArray(bytes);

        finishHeader(out, pos);
    }

    /**
     * Writes a {@link BigInteger} array into a {@link android.os.Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value BigInteger array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeBigIntegerArray(
            Parcel out, int id, BigInteger[] value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);

        int length = value.length;
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            // Elements must be non-null, as in writeBigDecimalArray.
            out.writeByteArray(value[i].toByteArray());
        }

        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Boolean} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Boolean to write.
     */
    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeHeader(out, id, 4);
        // Stored as the int 1 or 0, taking 4 bytes.
        out.writeInt(value ? 1 : 0);
    }

    /**
     * Writes a {@link Boolean} array into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Boolean array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeBooleanArray(
            Parcel out, int id, boolean[] value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeBooleanArray(value);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Boolean} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Boolean to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeBooleanObject(
            Parcel out, int id, Boolean value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        // A non-null Boolean is unboxed and written inline, the same as writeBoolean.
        writeHeader(out, id, 4);
        out.writeInt(value ? 1 : 0);
    }

    /**
     * Writes a {@link Bundle} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param bundle Bundle to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeBundle(
            Parcel out, int id, Bundle bundle, boolean wrapped) {
        if (bundle == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeBundle(bundle);
        finishHeader(out, pos);
    }

    /**
     * Writes a byte array into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param b Byte array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeByteArray(
            Parcel out, int id, byte[] b, boolean wrapped) {
        if (b == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeByteArray(b);
        finishHeader(out, pos);
    }

    /**
     * Writes an array of byte arrays into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param b Byte array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeByteArrayArray(
            Parcel out, int id, byte[][] b, boolean wrapped) {
        if (b == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);

        int length = b.length;
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            // A null inner array goes to Parcel.writeByteArray, which records it as length -1.
            out.writeByteArray(b[i]);
        }
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Double} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Double to write.
     */
    public static void writeDouble(Parcel out, int id, double value) {
        // A double takes 8 bytes, so the inline size is 8.
        writeHeader(out, id, 8);
        out.writeDouble(value);
    }

    /**
     * Writes a {@link Double} array into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Double array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeDoubleArray(
            Parcel out, int id, double[] value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeDoubleArray(value);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Double} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Double to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeDoubleObject(
            Parcel out, int id, Double value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        writeHeader(out, id, 8);
        out.writeDouble(value);
    }

    /**
     * Writes a {@link Float} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Float to write.
     */
    public static void writeFloat(Parcel out, int id, float value) {
        writeHeader(out, id, 4);
        out.writeFloat(value);
    }

    /**
     * Writes a {@link Float} array into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Float array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeFloatArray(Parcel out, int id, float[] value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeFloatArray(value);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Float} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Float to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeFloatObject(
            Parcel out, int id, Float value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        writeHeader(out, id, 4);
        out.writeFloat(value);
    }

    /**
     * Writes a {@link IBinder} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value IBinder to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeIBinder(
            Parcel out, int id, IBinder value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        // A binder makes the parcel hold an active object, and such a parcel cannot be marshalled
        // to bytes.
        out.writeStrongBinder(value);
        finishHeader(out, pos);
    }

    /**
     * Writes an {@link Integer} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Integer to write.
     */
    public static void writeInt(Parcel out, int id, int value) {
        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    /**
     * Writes an {@link Integer} array into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Integer array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeIntArray(Parcel out, int id, int[] value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeIntArray(value);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link List} of {@link Integer} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value List of Integer to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeIntegerList(
            Parcel out, int id, List value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);

        int size = value.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Unboxing a null element throws NullPointerException.
            out.writeInt((Integer) value.get(i));
        }
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Integer} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Integer to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeIntegerObject(
            Parcel out, int id, Integer value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    /**
     * Writes a {@link Long} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Long to write.
     */
    public static void writeLong(Parcel out, int id, long value) {
        writeHeader(out, id, 8);
        out.writeLong(value);
    }

    /**
     * Writes a {@link Long} array into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Long array to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeLongArray(Parcel out, int id, long[] value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        int pos = beginHeader(out, id);
        out.writeLongArray(value);
        finishHeader(out, pos);
    }

    /**
     * Writes a {@link Long} into a {@link Parcel}.
     *
     * @param out The {@code Parcel} to write.
     * @param id Parameter id to write.
     * @param value Long to write.
     * @param wrapped Whether to write an empty header when the value is null.
     */
    public static void writeLongObject(
            Parcel out, int id, Long value, boolean wrapped) {
        if (value == null) {
            if (wrapped) {
                writeHeader(out, id, 0);
            }
            return;
        }

        writeHeader(out, id, 8);
        out.writeLong(value);
    }

    private static void writeHeader(Parcel out, int id, int contentSize) {
        // Packs the size into the high 16 bits beside the id. For example, id 3 with size 4 gives
        // 0x00040003. Inline sizes must stay below 0xffff, which marks variable length, and ids
        // must fit in 16 bits or they spill into the size.
        int value = id | (contentSize << 16);
        out.writeInt(value);
    }
}
