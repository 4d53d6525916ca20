/*
 * Single accessor contract; implementers return an S0_2 from getVideoController.
 */
package mediation;

import com.google.android.gms.ads.internal.client.S0_2;

public interface VideoControllerProvider {

    S0_2 getVideoController();
}
