/*
 * Adds nothing to BaseCallback and only gives the status-callback type a name.
 */
package gmsclient;

public abstract class StatusCallback extends BaseCallback {
}
