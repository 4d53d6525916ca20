/*
 * Full-screen dialog that previews a template image and shows whether that template counts as
 * selected or needs purchase. Its arguments supply the image resource id and SKU name, read in
 * onViewCreated, while onAttach keeps the host as a TemplateSelectionListener. Closing through the
 * close icon or the status text logs a view_item event, dismisses the dialog and calls the host's
 * onClose. The cancel button only dismisses.
 */
package com.elneno.cvmaker.module.other.list_template.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elneno.cvmaker.R;

import listener.TemplateSelectionListener;

import java.util.Objects;

import app.analytics.AnalyticsLogger;
import app.util.AppHelper;
import app.util.PurchaseHelper;

import com.elneno.cvmaker.app_utils.view_utils.ImageDecoder;

public class TemplateDialogFragment extends DialogFragment {

    @BindView(R.id.close)
    ImageView close;
    /**
     * Set from the host context in onAttach; the host must implement TemplateSelectionListener or
     * the cast throws ClassCastException.
     */
    private TemplateSelectionListener listener;
    @BindView(R.id.template_paid_status)
    TextView templatePaidStatus;

    @BindView(R.id.template_view)
    ImageView templateView;

    private void logViewItemEvent() {
        // Logs the SKU name stored under the selected_sku_name preference, not the one in this
        // fragment's arguments.
        AnalyticsLogger.logEvent2("view_item", AppHelper.getPreference(getActivity(), "selected_sku_name"));
    }

    /**
     * Dismiss is requested before the host is notified, so the host's onClose runs after the
     * dialog has been asked to go away.
     */
    @OnClick(R.id.close)
    public void close(View view) {
        logViewItemEvent();
        getDialog().dismiss();
        listener.onClose();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (TemplateSelectionListener) context;
    }

    @OnClick(R.id.selector_template_cancel)
    public void onCancelButtonClick(View view) {
        getDialog().dismiss();
    }

    @OnClick(R.id.template_paid_status)
    public void onClickPaidStatus(View view) {
        logViewItemEvent();
        getDialog().dismiss();
        listener.onClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle
    ) {
        // The no-title feature has to be requested before the dialog window gets content.
        // getDialog() is null when the fragment is not shown as a dialog, and requireNonNull turns
        // that into a NullPointerException.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflate = layoutInflater.inflate(R.layout.dialog_select_template, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so its layout is widened here to match parent both
        // ways, making the dialog cover the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // Decodes the image named by the template_image_id argument, passing 1653 and 2672 to
            // decodeSampledBitmap. The status reads template_selected when the SKU is one of the
            // ten free names, the template is purchased or AppHelper.isCountryAllowed returns
            // true, and template_purchase otherwise. Missing arguments, a null SKU or a decode
            // failure are caught and only printed, leaving the status text as the layout set it.
            this.templateView.setImageBitmap(ImageDecoder.decodeSampledBitmap(getResources(), getArguments().getInt("template_image_id"), 1653, 2672));
            // Free templates, purchased ones and unlocked ones all show as selected
            if (getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_1") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_2") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_3") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_4") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_5") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_6") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_7") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_8") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_9") || getArguments().getString("template_sku_name").equals("com.elneno.cvmaker.sku_free_10")) {
                this.templatePaidStatus.setText(getActivity().getResources().getString(R.string.template_selected));
            } else if (PurchaseHelper.isTemplatePurchased(getActivity())) {
                this.templatePaidStatus.setText(getActivity().getResources().getString(R.string.template_selected));
            } else if (AppHelper.isCountryAllowed(getActivity())) {
                this.templatePaidStatus.setText(getActivity().getResources().getString(R.string.template_selected));
            } else {
                this.templatePaidStatus.setText(getActivity().getResources().getString(R.string.template_purchase));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
