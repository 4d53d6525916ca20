/*
 * Runs one status request. Once the client is connected, it takes the service from CommonApiClient
 * and asks it for a status, passing a callback that later completes this method.
 */
package gmsclient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ServiceCallMethod extends StatusApiMethod {

    ServiceCallMethod(ApiExecutor executor, GoogleApiClient client) {
        super(client);
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        CommonApiClient apiClient = (CommonApiClient) client;
        TelemetryServiceStub stub = (TelemetryServiceStub) apiClient.getService();
        StatusResultCallback callback = new StatusResultCallback(this);
        // doExecute returns at once, and the result is set only when the callback fires.
        stub.requestStatus(callback);
    }
}
