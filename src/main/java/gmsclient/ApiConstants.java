/*
 * Shared setup for Common.API. One client key and one builder form the Api object, and a single
 * ApiExecutor starts status calls.
 */
package gmsclient;

import com.google.android.gms.common.api.Api;

public abstract class ApiConstants {
    public static final Api.ClientKey clientKey = new Api.ClientKey();
    private static final Api.AbstractClientBuilder clientBuilder = new CommonClientBuilder();
    public static final Api commonApi = new Api("Common.API", clientBuilder, clientKey);
    public static final ApiExecutor executor = new ApiExecutor();
}
