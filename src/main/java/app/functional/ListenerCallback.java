/*
 * Marker subtype of Callback that adds no members of its own.
 */
package app.functional;

public interface ListenerCallback extends Callback {
}
