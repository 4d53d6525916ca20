/*
 * Shows the signed-in user's name as the toolbar title, along with the e-mail and profile photo
 * from SignInSession, and a two-row option list. The chosen row, the back key and the toolbar's up
 * arrow all finish the screen with a result code the caller reads. Only the sign-out row clears
 * the stored sign-in and the Firebase session.
 */
package com.elneno.cvmaker.module.sign_in.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elneno.cvmaker.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import app.model.RecordItem;
import app.session.SignInSession;
import ui.recycler.TextItemAdapter;

/**
 * The signed-in account: photo, name and e-mail, and two options. "Take the tour" returns 1 (the
 * resume editor then starts its guided tour); signing out and leaving return RESULT_OK.
 */
public class AccountActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView user_image;
    TextView user_email;
    RecyclerView recyclerView;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(SignInSession.getFullName(this));
        }
        user_email.setText(SignInSession.getEmail(this));
        SignInSession.loadProfilePhoto(this, user_image);

        ArrayList<RecordItem> options = new ArrayList<>();
        // Row order matters: the click handler treats position 0 as the tour and any other
        // position as sign-out.
        options.add(new RecordItem("", getString(R.string.account_tour), "", 0xFFE3F2FD));
        options.add(new RecordItem("", getString(R.string.account_sign_out), "", 0xFFFFEBEE));
        TextItemAdapter adapter = new TextItemAdapter(this, options);
        adapter.setOnItemClickListener((view, position) -> {
            if (position == 0) {
                setResult(1);
            } else {
                // Clears the app's stored sign-in before ending the Firebase session, and both
                // happen before the result is set.
                SignInSession.clearSignIn(this);
                FirebaseAuth.getInstance().signOut();
                setResult(RESULT_OK);
            }
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void onUserProfileCLicked() {
        SignInSession.loadProfilePhoto(this, user_image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it returns the same RESULT_OK as the
            // back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the result is delivered.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
