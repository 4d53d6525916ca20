/*
 * Callback for a click on a choose-font view; it receives the clicked view.
 */
package font.picker;

import android.view.View;

public interface FontChooserListener
{
    void onChooseFontClicked(View v);
}
