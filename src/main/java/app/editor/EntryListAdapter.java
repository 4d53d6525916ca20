/*
 * Backs a RecyclerView of editable entries kept in the caller's EducationModel list, which the
 * adapter changes in place rather than copying. Each row's five text fields write every edit
 * straight back into the item at that row's current adapter position, so the list, not the views,
 * holds the data. Swiping (onItemDismissed) or removeItem stores the removed item and its index in
 * a single undo slot and shows a Snackbar whose action puts it back. Dragging reorders entries
 * through onItemMoved. The constructor casts the activity to ItemCountListener and
 * EntryActionListener, so the activity must implement both.
 */
package app.editor;

import com.elneno.cvmaker.R;
import app.listener.EntryActionListener;
import app.listener.ItemChangeListener;
import app.listener.ItemCountListener;
import app.listener.ItemMoveListener;

import education.EducationModel;
import work.WorkExperienceModel;
import com.elneno.cvmaker.module.form.experience.ExperienceActivity;

import app.util.AppHelper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class EntryListAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    //view holder class
    public class EntryViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout swipeContainer;
        private EditText nameField;
        private EditText urlField;
        private EditText titleField;
        private EditText descriptionField;
        private EditText noteField;
        private ImageView addButton;

        public EntryViewHolder(View view) {
            super(view);
            nameField = view.findViewById(R.id.name_view);
            urlField = view.findViewById(R.id.url_view);
            titleField = view.findViewById(R.id.title_view);
            descriptionField = view.findViewById(R.id.description_view);
            noteField = view.findViewById(R.id.note_view);
            swipeContainer = view.findViewById(R.id.swipe_container);
            addButton = view.findViewById(R.id.add_feed_button);
            // This button does not insert anything. It only asks the activity to show its
            // drag-features hint.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.showDragFeaturesHint();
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
                    try {
                        // Concatenating with "" turns the Editable into a String snapshot, and an
                        // empty field stores "". If the holder has no position,
                        // getAdapterPosition() gives -1, items.get throws, and the catch below
                        // only prints the trace.
                        items.get(getAdapterPosition()).setName("" + s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            urlField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        items.get(getAdapterPosition()).setUrl("" + s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            titleField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        items.get(getAdapterPosition()).setTitle("" + s);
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
                        items.get(getAdapterPosition()).setDescription("" + s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            noteField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        items.get(getAdapterPosition()).setNote("" + s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private Activity activity;
    /**
     * This is the caller's own list, shared by reference. Any change made here is seen by the
     * owner of the list, and the reverse holds too.
     */
    private ArrayList<EducationModel> items;
    private RecyclerView recyclerView;
    /**
     * Together with selectedPosition, this forms one undo slot. A second removal before undo
     * overwrites it, so only the latest removal can be restored.
     */
    private EducationModel selectedItem;
    private int selectedPosition;
    private final ItemCountListener countListener;
    private final EntryActionListener addListener;
    private final ItemChangeListener itemState;

    public EntryListAdapter(Activity activity, ArrayList<EducationModel> items, RecyclerView recyclerView,
                            ItemChangeListener itemChangeListener) {
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
        this.itemState = itemChangeListener;
        // If the activity does not implement these interfaces, these casts throw
        // ClassCastException at construction.
        countListener = (ItemCountListener) activity;
        addListener = (EntryActionListener) activity;
    }

    private void onUndoClicked(View v) {
        //custom action is undo item
        restoreItem();
    }

    @Override
    public void onItemDismissed(int position) {
        //set stash as removed item
        stashItem(position);
        // Removal has to come after stashItem, because stashItem reads items.get(position). The
        // count is reported only after the list has shrunk.
        items.remove(position);
        notifyItemRemoved(position);
        countListener.onItemsChanged(items.size());
    }

    @Override
    public boolean onItemMoved(int fromPos, int toPos) {
        // A swap matches notifyItemMoved only when fromPos and toPos are neighbours. For example,
        // [A,B,C] with 0→1 gives [B,A,C], but 0→2 gives [C,B,A].
        Collections.swap(items, fromPos, toPos);
        notifyItemMoved(fromPos, toPos);
        return true;
    }

    public void addItem(int position) {
        //adds empty item; the experience form's list holds WorkExperienceModel entries
        items.add(position, activity instanceof ExperienceActivity ? new WorkExperienceModel("", "", "", "", "") : new EducationModel("", "", "", "", ""));
        notifyItemInserted(position);
        recyclerView.smoothScrollToPosition(items.size());
        AppHelper.showLongToast(activity, activity.getResources().getString(R.string.new_feed_added));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //set appropriate values on each item
    public void bindItem(EntryViewHolder holder, final int position) {
        // Each setText fires that field's watcher, which writes the same text back into the item
        // at the holder's position. Any exception is swallowed, so a failure can leave the row
        // only partly filled.
        try {
            holder.nameField.setText(items.get(position).getName());
            holder.urlField.setText(items.get(position).getUrl());
            holder.titleField.setText(items.get(position).getTitle());
            holder.descriptionField.setText(items.get(position).getDescription());
            holder.noteField.setText(items.get(position).getNote());

            Log.d("ADAPTER-FLOW", "" + holder.nameField.getText().toString());

            // Returning false means the touch is not consumed, so it still reaches the row's
            // children and any swipe or drag handling.
            holder.swipeContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //inflate layout the for each item
    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_layout, parent, false));
    }

    /**
     * This only forwards to the base onViewAttachedToWindow. The override at the bottom routes
     * through it.
     */
    public void attachHolder(EntryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void removeItem(int position) {
        // The item is stashed, which also shows the undo Snackbar, before it is removed, so undo
        // can reinsert it at the same index.
        stashItem(position);
        if (AppHelper.getPreference(activity, "USE_SAVED_DETAILS") != null) {
            AppHelper.getPreference(activity, "USE_SAVED_DETAILS").isEmpty();
        }
        items.remove(position);
        notifyItemRemoved(position);
        recyclerView.smoothScrollToPosition(items.size());
    }

    //save value of removed item
    void stashItem(int index) {
        selectedItem = items.get(index);
        selectedPosition = index;
        showUndoSnackbar();
    }

    //restore removed item
    void restoreItem() {
        // This inserts at the stored index. Continuing the example, [A,B] plus C at 2 gives back
        // [A,B,C]. An index above the current size makes add throw IndexOutOfBoundsException.
        items.add(selectedPosition, selectedItem);
        notifyItemInserted(selectedPosition);
        recyclerView.smoothScrollToPosition(selectedPosition);
        // The listener hears the restored size, just as onItemDismissed reports the reduced one.
        countListener.onItemsChanged(items.size());
    }

    //used for subtle item remove and undo purpose
    void showUndoSnackbar() {
        String removeText = "";
        String undoText = "";
        removeText = activity.getResources().getString(R.string.item_removed_undo);
        undoText = activity.getResources().getString(R.string.undo_button);
        // The activity layout must contain a view with id root_layout. Otherwise findViewById
        // returns null for the Snackbar anchor.
        Snackbar snackbar = Snackbar.make(
                activity.findViewById(R.id.root_layout), removeText, Snackbar.LENGTH_LONG);
        snackbar.setAction(undoText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The undo action leads to restoreItem, which uses whatever the undo slot holds
                // when the action is tapped.
                onUndoClicked(v);
            }
        });
        snackbar.show();
    }

    //overridden functions
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates EntryViewHolder instances.
        bindItem((EntryViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((EntryViewHolder) holder);
    }
}
