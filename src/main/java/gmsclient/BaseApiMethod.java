/*
 * Ties every subclass call to ApiConstants.commonApi, so a subclass needs to pass just the client.
 */
package gmsclient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

abstract class BaseApiMethod extends BaseImplementation.ApiMethodImpl {
    public BaseApiMethod(GoogleApiClient googleApiClient) {
        super(ApiConstants.commonApi, googleApiClient);
    }
}
