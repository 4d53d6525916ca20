package R;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.Base64Utils;

public abstract class SafeParcelSerializer {

    /**
     * Converts a byte array to a SafeParcelable object
     * @param blob The byte array to convert.
     * @param creator The Parcelable creator of the object.
     * @return The converted SafeParcelable object.
     */
    public static SafeParcelable fromBytes(@NonNull byte[] blob, @NonNull Parcelable.Creator creator) {
        Preconditions.checkNotNull(creator);
        Parcel out = Parcel.obtain();
        out.unmarshall(blob, 0, blob.length);
        // unmarshall leaves the position at the end, so it is reset for the creator to read from
        // the start.
        out.setDataPosition(0);

        SafeParcelable safeParcelable = (SafeParcelable) creator.createFromParcel(out);
        // The parcel is recycled as soon as the creator returns, so the created object must not
        // keep using it.
        out.recycle();
        return safeParcelable;
    }

    /**
     * Converts a SafeParcelable object into an encoded string.
     * @param safeParcelable The Parcelable object to be encoded.
     * @return Encoded string.
     */
    @NonNull
    public static String toEncodedString(@NonNull SafeParcelable safeParcelable) {
        byte[] blob = toBytes(safeParcelable);
        return Base64Utils.encode(blob);
    }

    @Nullable
    public static SafeParcelable fromIntentExtra(@NonNull Intent intent, @NonNull String extraName, @NonNull Parcelable.Creator creator) {
        byte[] blob = intent.getByteArrayExtra(extraName);
        // A missing extra yields null instead of throwing.
        if (blob == null) return null;
        return fromBytes(blob, creator);
    }

    /**
     * Converts an encoded string into a SafeParcelable object.
     * @param encodedString The encoded string to convert.
     * @param creator The Parcelable creator of the object.
     * @return The converted SafeParcelable object.
     */
    @Nullable
    public static SafeParcelable fromEncodedString(@NonNull String encodedString, @NonNull Parcelable.Creator creator) {
        byte[] blob = Base64Utils.decode(encodedString);
        return fromBytes(blob, creator);
    }

    /**
     * Converts a SafeParcelable object into a byte array.
     * @param safeParcelable The SafeParcelable to be converted.
     * @return Converted byte array.
     */
    @NonNull
    public static byte[] toBytes(@NonNull SafeParcelable safeParcelable) {
        Parcel out = Parcel.obtain();
        // Flags are always 0. marshall throws if the object wrote active objects such as binders.
        safeParcelable.writeToParcel(out, 0);
        byte[] blob = out.marshall();
        out.recycle();
        return blob;
    }

    public static void putIntoIntent(@NonNull SafeParcelable safeParcelable, @NonNull Intent intent, @NonNull String extraName) {
        byte[] blob = SafeParcelSerializer.toBytes(safeParcelable);
        // Read it back with fromIntentExtra using the same extraName and a matching creator.
        intent.putExtra(extraName, blob);
    }
}
