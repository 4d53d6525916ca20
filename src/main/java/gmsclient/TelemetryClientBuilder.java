/*
 * Creates the TelemetryServiceClient when a TelemetryApi connects. The options object is the
 * TelemetryLoggingOptions passed to the TelemetryApi constructor, and it is cast back here before
 * being handed on with the context, looper, settings and callbacks.
 */
package gmsclient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        // An options object of any other type makes this cast throw ClassCastException.
        final TelemetryLoggingOptions clientTelemetryOptions = (TelemetryLoggingOptions) apiOptions;
        return new TelemetryServiceClient(context, looper, clientSettings, clientTelemetryOptions, callbacks, listener);
    }
}
