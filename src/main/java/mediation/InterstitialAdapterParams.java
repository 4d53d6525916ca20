/*
 * MediationAdapterBase subclass that also stores an AdSizeSpec. The constructor hands the ten
 * common arguments to the base constructor and keeps the AdSizeSpec in its own final field.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.model.AdSizeSpec;

public class InterstitialAdapterParams extends MediationAdapterBase {

    private final AdSizeSpec adapterOptions;

    public InterstitialAdapterParams(Context context,
                                     String adUnitId,
                                     Bundle serverParameters,
                                     Bundle networkExtras,
                                     boolean isTesting,
                                     Location location,
                                     int childDirectedTreatment,
                                     int maxAdContentRating,
                                     String adJson,
                                     AdSizeSpec adapterOptions,
                                     String applicationId) {
        // adapterOptions sits between adJson and applicationId in this constructor's parameter
        // list, but it is skipped here, and applicationId still goes last to the base constructor.
        super(context, adUnitId, serverParameters, networkExtras, isTesting,
                location, childDirectedTreatment, maxAdContentRating, adJson,
                applicationId);
        this.adapterOptions = adapterOptions;
    }

}
