/*
 * Collects box-to-key pairs with bind. setListener then gives each bound box a wrapper that
 * forwards its changes, tagged with that box's key, to one listener.
 */
package app.settings2;

import android.widget.CompoundButton;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ties check boxes to preference keys: once the listener is set, every change of a bound box is
 * reported with its key.
 */
public class CheckBoxPrefBinder {
    /**
     * Keeps insertion order; binding the same box twice keeps one entry with the newer key.
     */
    private final Map<CompoundButton, String> keys = new LinkedHashMap<>();

    public interface CheckedChangeListener {
        void onCheckedChanged(String key, CompoundButton buttonView, boolean isChecked);
    }

    public CheckBoxPrefBinder bind(CompoundButton checkBox, String key) {
        keys.put(checkBox, key);
        return this;
    }

    /**
     * Only boxes bound before this call get a wrapper. setOnCheckedChangeListener replaces any
     * listener the box already had, including one from an earlier setListener call.
     */
    public CheckBoxPrefBinder setListener(final CheckedChangeListener listener) {
        for (final Map.Entry<CompoundButton, String> entry : keys.entrySet()) {
            entry.getKey().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onCheckedChanged(entry.getValue(), buttonView, isChecked);
                }
            });
        }
        return this;
    }
}
