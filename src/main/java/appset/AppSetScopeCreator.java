/*
 * Parcelable creator that rebuilds an App Set scope object from a safe-parcel, reading one string
 * and one int.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int number = 0;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 is the string and field 2 the int. Unknown ids are skipped, a missing string
            // stays null and a missing int stays 0.
            if (fieldId == 1) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                number = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws when reading stopped anywhere but the end recorded for the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzc(text, number);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
