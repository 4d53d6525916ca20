/*
 * Starts a status request by queuing a new ServiceCallMethod on the given client and returning
 * that call's pending result.
 */
package gmsclient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class ApiExecutor {
    public final PendingResult execute(GoogleApiClient googleApiClient) {
        ServiceCallMethod serviceCallMethod = new ServiceCallMethod(this, googleApiClient);
        return googleApiClient.execute(serviceCallMethod);
    }
}
