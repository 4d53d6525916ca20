/*
 * Callback contract that hands one TemplateItem result back to its caller.
 */
package callback;

import model.TemplateItem;

public interface ValueCallback {
    void onValue(TemplateItem res);
}
