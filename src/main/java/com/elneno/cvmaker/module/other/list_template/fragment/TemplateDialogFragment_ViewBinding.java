/*
 * Connects TemplateDialogFragment's three view fields and its three click handlers to views under
 * a given root, and undoes both on unbind. The close icon and the status text are each bound as a
 * field and as a click source. The cancel button is looked up only to forward clicks, so its view
 * is kept solely to clear its listener later.
 */
package com.elneno.cvmaker.module.other.list_template.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elneno.cvmaker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Click listeners are DebouncingOnClickListener instances that forward onDebouncedClick to the
 * fragment's handler methods.
 */
public class TemplateDialogFragment_ViewBinding implements Unbinder {
    private TemplateDialogFragment target;
    /**
     * These views hold listeners and are kept so unbind can remove them; they are non-null only
     * between construction and unbind.
     */
    private View closeView;
    private View paidStatusView;
    private View cancelView;

    @UiThread
    public TemplateDialogFragment_ViewBinding(TemplateDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws if an id is absent, so the dialog layout must contain close,
        // template_view, template_paid_status and selector_template_cancel.
        View view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close(v);
            }
        });
        target.templateView = Utils.findRequiredViewAsType(source, R.id.template_view, "field 'templateView'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.template_paid_status, "field 'templatePaidStatus' and method 'onClickPaidStatus'");
        target.templatePaidStatus = Utils.castView(view, R.id.template_paid_status, "field 'templatePaidStatus'", TextView.class);
        paidStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPaidStatus(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.selector_template_cancel, "method 'onCancelButtonClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelButtonClick(v);
            }
        });
    }

    /**
     * Nulls the target first, so a second call throws IllegalStateException. Removing the
     * listeners stops later clicks from calling into a fragment whose fields are now null.
     */
    @Override
    @CallSuper
    public void unbind() {
        TemplateDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.templateView = null;
        target.templatePaidStatus = null;

        closeView.setOnClickListener(null);
        closeView = null;
        paidStatusView.setOnClickListener(null);
        paidStatusView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
