/*
 * Backs a RecyclerView of editable project entries kept in a list the caller supplies, where each
 * element is cast to ProjectModel. Binding copies an entry's five values into the row's EditText
 * fields, and each field's watcher writes typed text back into the entry at the row's current
 * adapter position. The dismiss and move callbacks from ItemMoveListener remove or reorder entries
 * in that same list. Every removal first saves the entry and its index in a single undo slot and
 * shows a Snackbar whose action puts it back. The hosting Activity must also implement the count
 * and action listener interfaces.
 */
package entries;

import com.elneno.cvmaker.R;
import app.listener.EntryActionListener;
import app.listener.ItemChangeListener;
import app.listener.ItemCountListener;
import app.listener.ItemMoveListener;

import app.util.AppHelper;

import project.ProjectModel;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

public class EntryListAdapter
        extends RecyclerView.Adapter<EntryListAdapter.EntryViewHolder>
        implements ItemMoveListener {

    private Activity activity;
    /**
     * This is the caller's list object itself, not a copy, so every edit, removal and swap made
     * here is visible to the caller.
     */
    private ArrayList items;
    private RecyclerView recyclerView;
    /**
     * Undo slot holding only the most recent removal and its index; a second removal before undo
     * replaces the first, so only the later one can be restored.
     */
    private ProjectModel removedItem;
    private int removedPosition;

    private final ItemCountListener listener;
    private final EntryActionListener dismissListener;
    private final ItemChangeListener callback;

    public EntryListAdapter(Activity activity,
                            ArrayList items,
                            RecyclerView recyclerView,
                            ItemChangeListener callback) {
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
        this.callback = callback;
        // Both listeners come from casting the Activity, so an Activity that lacks
        // ItemCountListener or EntryActionListener throws ClassCastException at construction.
        listener = (ItemCountListener) activity;
        dismissListener = (EntryActionListener) activity;
    }

    private void onUndoClick(View view) {
        restoreEntry();
    }

    @Override
    public void onItemDismissed(int position) {
        // Must run before items.remove, because it reads the entry at position; after removal that
        // index would hold the next entry, or be out of range for the last one.
        removeTemporarily(position);
        items.remove(position);
        notifyItemRemoved(position);
        // Reports the size after removal, for example 2 when one of 3 entries is dismissed.
        listener.onItemsChanged(items.size());
    }

    @Override
    public boolean onItemMoved(int oldPosition, int newPosition) {
        // Exchanges only the two given slots: a single call from 0 to 2 swaps entries 0 and 2 and
        // leaves entry 1 where it was.
        Collections.swap(items, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);

        // Returning true tells the caller the move was applied.
        return true;
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder {
        public EditText nameField;
        public EditText roleField;
        public EditText startDateField;
        public EditText endDateField;
        public EditText descriptionField;
        public FrameLayout container;

        private ImageView deleteButton;

        public EntryViewHolder(View itemView) {
            super(itemView);

            nameField = itemView.findViewById(R.id.v3_1_6_1_2);
            roleField = itemView.findViewById(R.id.v3_1_6_1_3);
            startDateField = itemView.findViewById(R.id.v3_1_6_1_4);
            endDateField = itemView.findViewById(R.id.v3_1_6_1_5);

            descriptionField = itemView.findViewById(R.id.v3_1_6_1_6);

            container = itemView.findViewById(R.id.container);

            deleteButton = itemView.findViewById(R.id.v3_1_6_1_1);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete icon removes nothing; it only asks the Activity to show a hint,
                    // and entries leave the list through onItemDismissed or deleteEntry.
                    dismissListener.showDragFeaturesHint();
                }
            });

            nameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the text into the entry at the holder's current position; if the
                    // holder has no position (RecyclerView.NO_POSITION, -1), get throws and the
                    // exception is only printed, so that edit is not stored.
                    try {
                        ((ProjectModel) items.get(getAdapterPosition())).setName(s + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            roleField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same write-back as the name field, into the role; the start date, end date
                    // and description fields below follow the same pattern.
                    try {
                        ((ProjectModel) items.get(getAdapterPosition())).setRole(s + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            startDateField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        ((ProjectModel) items.get(getAdapterPosition())).setStartDate(s + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            endDateField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        ((ProjectModel) items.get(getAdapterPosition())).setEndDate(s + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            descriptionField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        ((ProjectModel) items.get(getAdapterPosition())).setDescription(s + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row view itself.
        return new EntryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        bindEntry(holder, position);
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so any outside change to it needs a matching notify call
        // on this adapter.
        return items.size();
    }

    public void bindEntry(
            EntryViewHolder holder,
            int position) {
        // Any failure, such as an element that is not a ProjectModel, is printed and leaves the
        // row only partly bound.
        try {
            // Each setText fires the holder's watcher, which writes the same value back into the
            // entry at the holder's adapter position.
            holder.nameField.setText(((ProjectModel) items.get(position)).getName());
            holder.roleField.setText(((ProjectModel) items.get(position)).getRole());
            holder.startDateField.setText(((ProjectModel) items.get(position)).getStartDate());
            holder.endDateField.setText(((ProjectModel) items.get(position)).getEndDate());
            holder.descriptionField.setText(((ProjectModel) items.get(position)).getDescription());

            // Returning false leaves every touch unconsumed, so the fields and any item touch
            // handling still receive it; the listener is set again on each bind.
            holder.container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addEntry(int position) {
        // Appends a blank entry built from five empty strings to the end of the list.
        items.add(
                new ProjectModel("",
                        "",
                        "",
                        "",
                        ""));

        notifyItemInserted(position);

        recyclerView.smoothScrollToPosition(items.size());

        AppHelper.showLongToast(activity,
                activity.getResources().getString(R.string.create_successful));
    }

    public void deleteEntry(int position) {
        // Saves the entry for undo and shows the Snackbar before the entry is taken out of the
        // list.
        removeTemporarily(position);
        if (AppHelper.getPreference(activity, "USE_SAVED_DETAILS") != null)
            AppHelper.getPreference(activity, "USE_SAVED_DETAILS").isEmpty();

        // Unlike onItemDismissed, this path does not call onItemsChanged, so the count listener is
        // not told the new size.
        items.remove(position);
        notifyItemRemoved(position);

        recyclerView.smoothScrollToPosition(items.size());
    }

    void removeTemporarily(int position) {
        // The cast assumes a ProjectModel element; any other type throws ClassCastException to the
        // caller.
        removedItem = (ProjectModel) items.get(position);
        removedPosition = position;
        showUndoSnackbar();
    }

    void restoreEntry() {
        // Reinserts at the saved index: with A, B, C and B removed from index 1, undo gives A, B,
        // C again. If the list now holds fewer entries than removedPosition, add throws
        // IndexOutOfBoundsException.
        items.add(removedPosition, removedItem);
        notifyItemInserted(removedPosition);

        recyclerView.smoothScrollToPosition(removedPosition);
        listener.onItemsChanged(items.size());
    }

    void showUndoSnackbar() {
        // The Activity layout must contain a view with id snack_bar to anchor the bar, which stays
        // up for LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(
                activity.findViewById(R.id.snack_bar),
                activity.getResources().getString(R.string.notification_deleted),
                Snackbar.LENGTH_LONG);

        // The action goes through onUndoClick to restoreEntry, so it restores whatever the undo
        // slot holds when it is tapped, which is not necessarily the entry this bar announced.
        snackbar.setAction(activity.getResources().getString(R.string.notification_undo),
                view -> onUndoClick(view));

        snackbar.show();
    }
}
