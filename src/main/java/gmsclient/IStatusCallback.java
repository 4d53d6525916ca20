/*
 * Binder-style callback that receives a status code as an int.
 */
package gmsclient;

import android.os.IInterface;

public interface IStatusCallback extends IInterface {
    void onStatusReceived(int statusCode);
}
