/*
 * Single-method callback whose flag reports whether immersive mode is now on.
 */
package mediation;

public interface ImmersiveModeListener {

    void onImmersiveModeUpdated(boolean wasActivated);
}
