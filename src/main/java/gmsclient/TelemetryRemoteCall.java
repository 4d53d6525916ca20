/*
 * Performs the remote step of one telemetry log request. Given the connected service client and
 * the task's completion source, it fetches the service interface, passes the stored TelemetryData
 * to it and then completes the task. TelemetryApi.log creates one instance for each request.
 */
package gmsclient;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryRemoteCall implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryRemoteCall(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object serviceClient, Object taskSource) {
        final com.google.android.gms.common.internal.d_2 telemetryServiceClient = (TelemetryServiceClient) serviceClient;
        final TaskCompletionSource source = (TaskCompletionSource) taskSource;
        // Reading the field makes sure TelemetryApi is initialized.
        final int defaultFlags = TelemetryApi.defaultFlags;
        // getService() needs the client to be connected at this point; the framework calls accept
        // only after it connects.
        final ITelemetryService service = (ITelemetryService) telemetryServiceClient.getService();
        final TelemetryData telemetryData = this.telemetryData;
        service.logTelemetryData(telemetryData);
        final Object result = null;
        // The task is completed with null right after logTelemetryData returns, so the Task
        // carries no value from the service.
        source.setResult(result);
    }
}
