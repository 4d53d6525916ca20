/*
 * Shows a list of tutorial entries read from the "tuto_video" node of a Firebase realtime
 * database, and opens the selected entry's link. onCreate binds the views and builds the progress
 * dialog before it starts loading, so the dialog exists when loadTutorials shows it. A value
 * listener refills the shared tutorials list on each change and rebuilds the adapter. onDestroy
 * removes that same listener from the same node. The floating button and the list rows both lead
 * to AppHelper.openUrl.
 */
package com.elneno.cvmaker.module.other.tutorial;

import com.elneno.cvmaker.R;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.elneno.cvmaker.singleton.AppSingleton;

import app.util.AppHelper;
import adapter.TutorialAdapter;
import model.TutorialItem;
import listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity implements ItemSelectListener {
  private static final String TAG = TutorialActivity.class.getSimpleName ();
  @BindView(R.id.coordinatorLayout)
  CoordinatorLayout coordinatorLayout;

  @BindView(R.id.fab)
  FloatingActionButton fab;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * Raw list of TutorialItem objects, filled by the value listener and read by the adapter and
   * onItemSelected; it is created in the constructor, so it is never null.
   */
  List tutorials;
  private ProgressDialog progressDialog;
  /**
   * Kept so onDestroy can remove the exact listener registered in loadTutorials; null while none
   * is registered.
   */
  private ValueEventListener tutorialsListener;

  public TutorialActivity() {
    tutorials = new ArrayList ();
  }

  private void close() {
    finish ();
  }

  private void loadTutorials() {
    try {
      progressDialog.show ();
      // addValueEventListener fires again on every later change of the node, not just once, so
      // this callback stays live until onDestroy removes it.
      AppSingleton.getInstance ().getDatabaseRef ().child ("tuto_video").addValueEventListener (tutorialsListener = new ValueEventListener () {
        @Override
        public void onCancelled(DatabaseError databaseError) {
          AppHelper.logEvent (TutorialActivity.TAG, databaseError.getDetails ());
          progressDialog.dismiss ();
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
          try {
            // When the node does not exist, nothing is cleared or rebuilt, so the previous list
            // and adapter stay on screen.
            if (dataSnapshot.exists ()) {
              AppHelper.logEvent (TutorialActivity.TAG, String.valueOf (dataSnapshot.getChildren ()));
              // Clearing first keeps repeated callbacks from appending duplicate entries.
              tutorials.clear ();
              for (DataSnapshot snapshot : dataSnapshot.getChildren ()) {
                // If mapping a child onto TutorialItem throws, the catch below skips
                // setupRecyclerView and leaves the list partly filled.
                TutorialItem item = snapshot.getValue (TutorialItem.class);
                tutorials.add (item);
              }
              setupRecyclerView ();
            }
          }
          catch (Exception e) {
            e.printStackTrace ();
          } finally {
            // Runs on success, on exception and when the node is absent, so the dialog never stays
            // up after a data callback.
            progressDialog.dismiss ();
          }
        }
      });
    }
    catch (Exception e) {
      e.printStackTrace ();
      progressDialog.dismiss ();
    }
  }

  private void initProgressDialog() {
    progressDialog = new ProgressDialog (this);
    progressDialog.setMessage (getResources ().getString (R.string.loading_tutorials));
    // Cancelable, so the user can dismiss the dialog with back; the database listener keeps
    // running regardless.
    progressDialog.setCancelable (true);
  }

  private void setupRecyclerView() {
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager (this);
    recyclerView.setLayoutManager (layoutManager);
    recyclerView.setHasFixedSize (true);
    // Each data change builds a new adapter over the same list instead of notifying the old one.
    TutorialAdapter adapter = new TutorialAdapter (this, tutorials);
    recyclerView.setAdapter (adapter);
  }

  @Override
  public void onItemSelected(int position) {
    AppHelper.openUrl (this, ((TutorialItem) tutorials.get (position - 1)).getLink ());
  }

  @Override
  public void onBackPressed() {
    close ();
    super.onBackPressed ();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    setContentView (R.layout.activity_tutorial);
    ButterKnife.bind (this);
    setSupportActionBar (toolbar);
    if (getSupportActionBar () != null) {
      getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
      getSupportActionBar ().setTitle (getString (R.string.tutorials));
    }
    initProgressDialog ();
    AppSingleton.getInstance ().loadNativeAd (this, coordinatorLayout);
    loadTutorials ();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater ().inflate (R.menu.menu_subscribe_only, menu);
    return true;
  }

  @OnClick({R.id.fab})
  public void onFabClick() {
    AppHelper.openUrl (this, "https://www.youtube.com/playlist?list=PLexampleTutorialPlaylist");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId () == 16908332) {
      close ();
    }
    return super.onOptionsItemSelected (item);
  }

  @Override
  protected void onDestroy() {
    // Removing the listener stops further callbacks, which would otherwise reach the dialog and
    // views of a destroyed activity.
    if (tutorialsListener != null) {
      AppSingleton.getInstance ().getDatabaseRef ().child ("tuto_video").removeEventListener (tutorialsListener);
      tutorialsListener = null;
    }
    super.onDestroy ();
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {}
}
