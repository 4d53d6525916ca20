/*
 * Callback contract that receives a single string message from its caller.
 */
package callback;

public interface MessageListener {
    void onMessage(String message);
}
