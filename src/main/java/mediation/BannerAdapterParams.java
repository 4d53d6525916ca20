/*
 * Concrete MediationAdapterBase subclass with no fields of its own; its constructor forwards all
 * ten arguments to the base constructor in the order received.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class BannerAdapterParams extends MediationAdapterBase {

    public BannerAdapterParams(Context context,
                               String adUnitId,
                               Bundle serverParameters,
                               Bundle networkExtras,
                               boolean isTesting,
                               Location location,
                               int childDirectedTreatment,
                               int maxAdContentRating,
                               String adJson,
                               String applicationId) {
        // childDirectedTreatment and maxAdContentRating are both int, and adJson and applicationId
        // are both String, so swapping either pair would compile.
        super(context, adUnitId, serverParameters, networkExtras, isTesting,
                location, childDirectedTreatment, maxAdContentRating, adJson, applicationId);
    }
}
