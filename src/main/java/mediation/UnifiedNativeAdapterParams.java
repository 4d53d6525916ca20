/*
 * MediationAdapterBase subclass that also stores a zzbfw value. The ten common arguments go to the
 * base constructor, and the extra value, which comes last in the parameter list, is kept in a
 * final field of this class.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbfw;

public class UnifiedNativeAdapterParams extends MediationAdapterBase {

    private final zzbfw nativeOptions;

    public UnifiedNativeAdapterParams(Context context,
                                      String adUnitId,
                                      Bundle serverParameters,
                                      Bundle networkExtras,
                                      boolean isTesting,
                                      Location location,
                                      int childDirectedTreatment,
                                      int maxAdContentRating,
                                      String adJson,
                                      String applicationId,
                                      zzbfw nativeOptions) {
        super(context, adUnitId, serverParameters, networkExtras, isTesting,
                location, childDirectedTreatment, maxAdContentRating, adJson, applicationId);
        // Assigned only after super returns, because Java requires the base constructor call to
        // come first.
        this.nativeOptions = nativeOptions;
    }

}
