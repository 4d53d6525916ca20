/*
 * Applies the same pattern to text fields: bind records field-to-key pairs, and setListener adds a
 * TextWatcher to each bound field. Each watcher forwards all three text callbacks, together with
 * the field and its key, to one listener.
 */
package app.settings2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ties text fields to preference keys: once the listener is set, every edit of a bound field is
 * reported with its key.
 */
public class TextPrefBinder {
    /**
     * Keeps insertion order; rebinding a field replaces its key rather than adding a second entry.
     */
    private final Map<EditText, String> keys = new LinkedHashMap<>();

    public interface TextChangeListener {
        void beforeTextChanged(EditText field, String pref, CharSequence s, int start, int count, int after);

        void onTextChanged(EditText field, String pref, CharSequence s, int start, int before, int count);

        void afterTextChanged(EditText field, String pref, Editable s);
    }

    public TextPrefBinder bind(EditText field, String key) {
        keys.put(field, key);
        return this;
    }

    /**
     * Watchers are added, not replaced, so calling this twice makes every edit reach the listener
     * twice; fields bound after this call get no watcher.
     */
    public TextPrefBinder setListener(final TextChangeListener listener) {
        for (final Map.Entry<EditText, String> entry : keys.entrySet()) {
            entry.getKey().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Text set from code also fires these callbacks, since a TextWatcher does not
                    // tell user edits apart.
                    listener.beforeTextChanged(entry.getKey(), entry.getValue(), s, start, count, after);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    listener.onTextChanged(entry.getKey(), entry.getValue(), s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.afterTextChanged(entry.getKey(), entry.getValue(), s);
                }
            });
        }
        return this;
    }
}
