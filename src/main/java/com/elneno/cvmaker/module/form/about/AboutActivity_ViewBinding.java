/*
 * Connects AboutActivity's ButterKnife fields and click handlers to the views under a given root,
 * and undoes that wiring. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the target. For the photo box and the delete icon it also keeps
 * the view and installs a debouncing listener that forwards clicks to the activity. unbind nulls
 * every field it set, removes both listeners and drops the kept views. A second unbind call throws
 * IllegalStateException.
 */
package com.elneno.cvmaker.module.form.about;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.elneno.cvmaker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a repeated unbind is detected.
     */
    private AboutActivity target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View uploadProfilePictureView;

    private View deleteImageView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // root or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name'", EditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.last, "field 'lastName'", EditText.class);
        target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
        target.streetAddress = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'streetAddress'", EditText.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", EditText.class);
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", EditText.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", EditText.class);
        target.aboutYourself = Utils.findRequiredViewAsType(source, R.id.about_yourself, "field 'aboutYourself'", EditText.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
        // The photo box is fetched once as a plain View, so the same reference serves the cast
        // field, the listener and unbind.
        View view = Utils.findRequiredView(source, R.id.photobox, "field 'uploadProfilePicture' and method 'onUploadPictureButtonClick'");
        target.uploadProfilePicture = Utils.castView(view, R.id.photobox, "field 'uploadProfilePicture'", RelativeLayout.class);
        uploadProfilePictureView = view;
        // Clicks reach the activity through doClick. The clicked View is passed on to
        // onUploadPictureButtonClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUploadPictureButtonClick(clickedView);
            }
        });
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.delete_image, "field 'delete_image' and method 'onDeleteProfileImageClick'");
        target.delete_image = Utils.castView(view, R.id.delete_image, "field 'delete_image'", ImageView.class);
        deleteImageView = view;
        // A DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a double tap opens one confirmation dialog. The clicked view is not
        // passed on, because onDeleteProfileImageClick takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteProfileImageClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before the fields are nulled, so
        // any later call reaches the null check above.
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.name = null;
        target.lastName = null;
        target.profession = null;
        target.phone = null;
        target.email = null;
        target.country = null;
        target.city = null;
        target.streetAddress = null;
        target.day = null;
        target.month = null;
        target.year = null;
        target.aboutYourself = null;
        target.profileImage = null;
        target.uploadProfilePicture = null;
        target.coordinatorLayout = null;
        target.delete_image = null;

        // Detaching the listeners stops the kept views from reaching the activity through the
        // anonymous listener classes, which capture target.
        uploadProfilePictureView.setOnClickListener(null);
        uploadProfilePictureView = null;
        deleteImageView.setOnClickListener(null);
        deleteImageView = null;
    }
}
