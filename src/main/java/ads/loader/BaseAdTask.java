/*
 * Gives both load tasks one abstract AdLoadCallback type for their callback.
 */
package ads.loader;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class BaseAdTask extends AdLoadCallback {
}
