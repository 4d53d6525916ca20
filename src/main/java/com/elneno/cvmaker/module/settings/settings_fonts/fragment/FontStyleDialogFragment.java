/*
 * Shows a full-width dialog listing each .ttf and .otf file in the app's fonts asset folder.
 * onCreateView inflates and binds the layout, then onViewCreated reads the assets into the fonts
 * list and passes it, with the attached context and the dialog, to a FontStyleAdapter. onAdEvent
 * shows a toast with a font's name.
 */
package com.elneno.cvmaker.module.settings.settings_fonts.fragment;

import app.event.AdEventListener;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneno.cvmaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import fontadapter.FontStyleAdapter;
import font.picker.FontItem;
import app.util.AppHelper;

public class FontStyleDialogFragment extends DialogFragment implements AdEventListener {

    /**
     * Saved in onAttach, which runs before onViewCreated, so it is set by the time the adapter
     * receives it.
     */
    Context context;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared result list: loadFonts appends to it and returns this same list, so a second call
     * would repeat every font.
     */
    List<FontItem> fonts = new ArrayList<>();

    // Method to load all font ttf and otf assets
    private List<FontItem> loadFonts() {
        // With no activity, nothing is read and the list is returned unchanged.
        if (getActivity() != null) {
            AssetManager assetManager = getActivity().getAssets();

            try {
                for (String fileName : assetManager.list("fonts")) {
                    // split takes a regex, so the dot matches any character. For "Roboto.ttf" the
                    // first piece is "Roboto", used as the display name, while the asset path
                    // keeps the full file name.
                    if (fileName.contains(".ttf")) {
                        // If it is a ttf file
                        String file = fileName.split(".ttf")[0];
                        fonts.add(new FontItem(file, getResources().getString(R.string.online), "fonts/" + fileName));
                    } else if (fileName.contains(".otf")) {
                        // If it is an otf file
                        String file = fileName.split(".otf")[0];
                        fonts.add(new FontItem(file, getResources().getString(R.string.online), "fonts/" + fileName));
                    }
                }
            } catch (Exception e) {
                // Any failure while listing or adding is printed, and the fonts added before it
                // are kept.
                e.printStackTrace();
            }
        }
        return fonts;
    }

    /**
     * Attaches an empty argument bundle.
     */
    public static FontStyleDialogFragment newInstance() {
        FontStyleDialogFragment fragment = new FontStyleDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // loadFonts runs here, once each time the view is created.
        FontStyleAdapter adapter = new FontStyleAdapter(context, loadFonts(), getDialog());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAdEvent(FontItem fontItem) {
        AppHelper.showShortToast(getActivity(), fontItem.getName());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog window's content is set, so it
        // comes before inflation; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_change_font, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Sizing is done in onStart, once the dialog exists, so the window spans the screen
            // width and is as tall as its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize recycler view for font style selection
        setupRecycler();
    }
}
