/*
 * Shows one exported PDF in a borderless dialog as a zoomable bitmap and offers share, email,
 * print and delete buttons for it. newInstance stores the file's URI string and list position in
 * the arguments, and every later step reads them back from there. onAttach takes the host as the
 * DeleteListener. onCreateView prepares the window and binds the views. onViewCreated turns the
 * URI string into a File and renders it. Delete asks for confirmation first, then hands the
 * position back to the host and closes the viewer.
 */
package com.elneno.cvmaker.module.other.exported_resume.fragment;

import app.pdf.signature.PdfRenderResult;
import app.pdf.signature.PdfUtils;

import listener.DeleteListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elneno.cvmaker.R;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.util.Objects;

import app.util.AppHelper;
import app.util.DownloadsStore;

public class PdfViewFragment extends DialogFragment {
    @BindView(R.id.pdfView)
    TouchImageView pdfView;

    @BindView(R.id.close)
    CardView close;

    @BindView(R.id.share)
    FloatingActionButton share;

    @BindView(R.id.print)
    FloatingActionButton print;

    @BindView(R.id.email)
    FloatingActionButton email;

    @BindView(R.id.delete)
    FloatingActionButton delete;

    /**
     * Host activity, set in onAttach; the delete confirmation reports the stored position to it.
     */
    private DeleteListener deleteListener;

    /**
     * position is unboxed by putInt, so passing a null Integer throws a NullPointerException here
     * rather than later.
     */
    public static PdfViewFragment newInstance(String file_uri, Integer position) {
        PdfViewFragment f = new PdfViewFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("EXPORTED_FILE_URI", file_uri);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement DeleteListener; otherwise this cast throws
        // ClassCastException as soon as the dialog is attached.
        deleteListener = (DeleteListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, which is why
        // the title is removed here, ahead of inflation.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent (zero alpha) window background lets only the inflated layout show,
        // with no default dialog frame behind it.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0x00000000));
        View root = inflater.inflate(R.layout.pdf_view_dialog, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int sdkVersion = Build.VERSION.SDK_INT;
        try {

            String uri = getArguments().getString("EXPORTED_FILE_URI");
            File file;

            // Above API 28 the stored string is parsed as a Uri and copied into a cache file. On
            // older versions the same string is used directly as a filesystem path.
            if (sdkVersion > Build.VERSION_CODES.P) {
                file = DownloadsStore.copyUriToCache(getActivity(), Uri.parse(uri));

            } else {
                file = new File(uri);
            }


            // The toast comes before rendering, which runs synchronously on this thread and
            // returns the finished bitmap.
            AppHelper.showShortToast(getActivity(), getActivity().getResources().getString(R.string.rendering_text));
            PdfRenderResult result = PdfUtils.renderPdfToBitmap(getActivity(), file);
            pdfView.setImageBitmap(result.getBitmap());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.close)
    public void close(View view) {
        getDialog().dismiss();
    }

    // ------------------------------- SHARE BUTTON

    @OnClick(R.id.share)
    public void onShareViewClick(View view) {
        // Share and email both pass the raw argument string, not the cache copy used for viewing
        // and printing.
        AppHelper.shareResumeFile(getActivity(), getArguments().getString("EXPORTED_FILE_URI"));

    }

    // ------------------------------ EMAIL BUTTON

    @OnClick(R.id.email)
    public void onEmailViewClick(View view) {
        AppHelper.sharePdf(getActivity(), getArguments().getString("EXPORTED_FILE_URI"));
    }


    //------------------------------ PRINT BUTTON

    @OnClick(R.id.print)
    public void onPrintViewClick(View view) {
        String outputPath = getArguments().getString("EXPORTED_FILE_URI");
        // On API 28 and below the argument is already a path. Above that it is copied to cache so
        // printing gets a real file path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // need to store file to local path
            outputPath = DownloadsStore.copyUriToCache(getActivity(), Uri.parse(outputPath)).getPath();
        }

        AppHelper.printDocument(getActivity(), outputPath, "File name");
    }

    // -------------- DELETE BUTTON

    @OnClick(R.id.delete)
    public void onDeleteViewClick(View view) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTitleCustomFont);
        alertDialog.setTitle(getResources().getString(R.string.delete));
        alertDialog.setMessage(getResources().getString(R.string.delete_msg));
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The position comes from the arguments, so it matches the item this viewer was
                // opened for.
                int position = getArguments().getInt("position");
                deleteListener.onDelete(position);
                // getDialog() here is the PDF viewer's dialog, so confirming closes the viewer as
                // well as the prompt.
                getDialog().dismiss();
            }
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The layout is applied in onStart, once the dialog's window exists, so the dialog
            // spans the full width and wraps its content's height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
