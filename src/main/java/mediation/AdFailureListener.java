/*
 * Single-method callback that receives the Google Mobile Ads AdError.
 */
package mediation;

import com.google.android.gms.ads.AdError;

public interface AdFailureListener {
    void onFailure(AdError error);
}
