/*
 * Contract for fetching App Set ID information asynchronously as a Play services Task.
 */
package appset;

import com.google.android.gms.tasks.Task;

public interface AppSetIdClient {

    Task getAppSetIdInfo();
}
