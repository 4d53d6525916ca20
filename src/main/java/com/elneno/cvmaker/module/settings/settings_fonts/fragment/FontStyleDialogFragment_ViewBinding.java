/*
 * Looks up the required RecyclerView by id in the given root, checks its type, and assigns it to
 * the fragment's recyclerView field. unbind clears that field and the stored target.
 */
package com.elneno.cvmaker.module.settings.settings_fonts.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class FontStyleDialogFragment_ViewBinding implements Unbinder {
    private FontStyleDialogFragment target;

    @UiThread
    public FontStyleDialogFragment_ViewBinding(FontStyleDialogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.font_list_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FontStyleDialogFragment target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
