/*
 * Lists the saved resume files by name in a RecyclerView. The row list is shown by reference, so
 * changes to it appear once the adapter is notified. Row taps and menu-button taps go to the
 * hosting activity, cast to ResumeActionListener, with the row's current adapter position.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import java.util.ArrayList;

import listener.ResumeActionListener;
import model.ResumeFile;

/**
 * Rows of saved resumes; a tap opens the file, the menu button its actions. The activity must
 * implement ResumeActionListener.
 */
public class ResumeAdapter extends RecyclerView.Adapter<ResumeAdapter.ResumeViewHolder> {
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private final ArrayList<ResumeFile> files;
    private final ResumeActionListener listener;

    public ResumeAdapter(Activity activity, ArrayList<ResumeFile> files) {
        this.files = files;
        // If the activity does not implement ResumeActionListener, the cast throws
        // ClassCastException here, when the adapter is built.
        this.listener = (ResumeActionListener) activity;
    }

    class ResumeViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageButton more;

        ResumeViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.resume_name);
            more = itemView.findViewById(R.id.resume_more);
            // The position is read when the tap happens, not when the row is bound, so it follows
            // the row after inserts or removals. A tap on the row body opens the file, and the
            // menu button also passes its own view as the menu anchor.
            itemView.setOnClickListener(v -> listener.openPdfViewer(getAdapterPosition()));
            more.setOnClickListener(v -> listener.showPopupMenu(getAdapterPosition(), v));
        }
    }

    @Override
    public ResumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ResumeViewHolder holder, int position) {
        holder.name.setText(files.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
