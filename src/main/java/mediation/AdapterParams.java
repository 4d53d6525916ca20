/*
 * Concrete subclass of MediationAdapterBase that adds no state of its own; its constructor passes
 * all ten arguments unchanged, in the same order, to the base constructor.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class AdapterParams extends MediationAdapterBase {

    public AdapterParams(Context context,
                         String adUnitId,
                         Bundle serverParameters,
                         Bundle networkExtras,
                         boolean isTesting,
                         Location location,
                         int childDirectedTreatment,
                         int maxAdContentRating,
                         String adJSON,
                         String accountId) {
        // Order matters: the two int arguments and the two String arguments would still compile if
        // swapped, so a mismatch would not be caught at compile time.
        super(context, adUnitId, serverParameters, networkExtras, isTesting,
                location, childDirectedTreatment, maxAdContentRating, adJSON, accountId);
    }
}
