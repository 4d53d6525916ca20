/*
 * Callback contract with three methods for the resume, pause and destroy lifecycle events.
 */
package mediation;

public interface LifecycleListener {

    void onResume();

    void onPause();

    void onDestroy();
}
