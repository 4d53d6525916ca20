/*
 * Base for Common.API calls whose result is a Status.
 */
package gmsclient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class StatusApiMethod extends BaseApiMethod {
    public StatusApiMethod(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * On failure the given Status is returned as the Result itself, because Status implements
     * Result.
     */
    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
