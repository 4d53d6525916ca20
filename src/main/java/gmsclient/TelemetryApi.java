/*
 * A GoogleApi-based client that sends TelemetryData to a service. The static block builds one Api
 * from a fresh client key and a TelemetryClientBuilder, and that builder turns the options given
 * to the constructor into the connected service client. Each call to log wraps the data in a
 * TelemetryRemoteCall. That call runs inside a TaskApiCall, and the Task returned by
 * doBestEffortWrite is handed back to the caller.
 */
package gmsclient;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryApi extends GoogleApi implements TelemetryLoggingClient {
    /**
     * Fixed at 0 in the static block. TelemetryRemoteCall reads it only to force this class's
     * static setup.
     */
    public static final int defaultFlags;
    private static final Api.ClientKey clientKey;
    private static final Api.AbstractClientBuilder clientBuilder;
    private static final Api api;

    static {
        defaultFlags = 0;
        clientKey = new Api.ClientKey();
        clientBuilder = new TelemetryClientBuilder();
        api = new Api("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public TelemetryApi(Context context, TelemetryLoggingOptions clientTelemetryOptions) {
        super(context, api, clientTelemetryOptions, Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task log(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        // The call declares one required feature, and missing features are not resolved
        // automatically because of the setting on the next line.
        final Feature[] features = new Feature[]{zaf.zaa};
        builder.setFeatures(features);
        builder.setAutoResolveMissingFeatures(false);
        RemoteCall remoteCall = new TelemetryRemoteCall(telemetryData);
        builder.run(remoteCall);
        TaskApiCall apiCall = builder.build();
        // A new TaskApiCall is built for each log request, so calls share no state.
        return doBestEffortWrite(apiCall);
    }
}
