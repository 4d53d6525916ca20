/*
 * Builds the connected client for the Common.API entry in ApiConstants. Each connection gets a new
 * CommonApiClient made from the given context, looper, settings and callbacks.
 */
package gmsclient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class CommonClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions) apiOptions;
        // The options object is not passed on, so the client gets only the connection arguments.
        return new CommonApiClient(context, looper, clientSettings, callbacks, listener);
    }
}
