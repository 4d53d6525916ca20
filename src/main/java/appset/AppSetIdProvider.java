/*
 * Returns a new client bound to the given context on every call.
 */
package appset;

import android.content.Context;

import com.google.android.gms.internal.appset.zzr;

public abstract class AppSetIdProvider {
    public static AppSetIdClient getClient(Context context) {
        return new zzr(context);
    }
}
