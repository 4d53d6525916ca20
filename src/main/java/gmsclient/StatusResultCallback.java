/*
 * Passes a raw status code back to a waiting API call. The code is wrapped in a Status and given
 * to the result holder this callback was built with.
 */
package gmsclient;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class StatusResultCallback extends StatusCallback {
    private final BaseImplementation.ResultHolder resultHolder;

    public StatusResultCallback(BaseImplementation.ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onStatusReceived(int statusCode) {
        // Each code, success or failure alike, becomes the call's result.
        Status status = new Status(statusCode);
        this.resultHolder.setResult(status);
    }
}
