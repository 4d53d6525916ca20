/*
 * Immutable holder that pairs a request description with a network extras Bundle, both set once in
 * the constructor.
 */
package mediation;

import android.os.Bundle;

import app.model.AdRequestInfo;

public class AdapterExtras {
  private final AdRequestInfo request;
  private final Bundle extras;
  
  public AdapterExtras(AdRequestInfo request, Bundle networkExtras) {
    this.request = request;
    this.extras = networkExtras;
  }

}
