/*
 * Signs the user in with a Google account, passes that identity to Firebase Authentication and
 * stores the profile through SignInSession. onCreate binds the views, then builds the progress
 * dialog, the auth-state listener and the Google client in that order. The Google button opens the
 * picker, onActivityResult turns its result into an account, firebaseAuthWithGoogle exchanges the
 * ID token for a Firebase credential, and onSignInComplete saves the session or reports the error.
 * The shared progressDialog is shown at each waiting step and dismissed on each outcome.
 */
package com.elneno.cvmaker.module.sign_in.login;

import app.session.SignInSession;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.elneno.cvmaker.R;

import app.util.AppHelper;

public class LoginActivity extends AppCompatActivity
{

    private final static String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.buttonGmailLogin)
    LinearLayout buttonGmailLogin;
    /**
     * Set in onActivityResult: 1 when request code 1001 returns, 2 for any other request; read
     * only by the account-exists alert.
     */
    int loginProvider;
    @BindView(R.id.terms_of_use)
    TextView terms_of_use;
    @BindView(R.id.textViewMessage)
    TextView textViewMessage;
    @BindView(R.id.privacy_policy)
    TextView privacy_policy;
    private FirebaseAuth firebaseAuth;
    /**
     * Built in onCreate, added in onStart and removed in onStop, so Firebase callbacks arrive only
     * while the activity is started.
     */
    private FirebaseAuth.AuthStateListener authStateListener;
    private GoogleSignInClient googleSignInClient;
    /**
     * Shared by every step of the flow; initVariables creates it before attachAuthStateListener or
     * any button handler can show it.
     */
    private ProgressDialog progressDialog;

    private void exitWithAnimation() {
        // Sets the slide-down exit transition before finishing; used by both the back key and the
        // toolbar up arrow.
        overridePendingTransition(R.anim.stay_in_position_anim, R.anim.slide_down_anim);
        finish();
    }

    private void attachAuthStateListener() {
        AppHelper.logEvent(TAG, "firebaseAuthListener");
        // The dialog shown here stays up until the first auth-state callback after onStart
        // registers the listener, where handleAuthStateChanged dismisses it.
        progressDialog.show();
        authStateListener = firebaseAuth -> handleAuthStateChanged(firebaseAuth);
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount googleSignInAccount) {
        progressDialog.show();
        // Firebase needs the Google ID token, which is present only because initGoogleSignIn
        // requested it with the web client id; no access token is passed.
        AuthCredential credential = GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null);
        Task<AuthResult> signInTask = firebaseAuth.signInWithCredential(credential);
        // Bound to the activity, so the Tasks API drops this callback once the activity stops; it
        // runs on success and failure alike, next to the failure listener below.
        signInTask.addOnCompleteListener(this,
                (task) -> onSignInComplete(googleSignInAccount, task));

        // cancelled listener
        signInTask.addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                progressDialog.dismiss();
                AppHelper.showLongToast(LoginActivity.this, getString(R.string.sign_in_cancelled));
            }
        });

        // failure listener
        signInTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                // Test accounts see the raw exception message with a suffix; everyone else sees
                // the localized message.
                if (SignInSession.isTestAccount(LoginActivity.this))
                    AppHelper.showLongToast(LoginActivity.this, e.getMessage()+" : ");
                else
                    AppHelper.showLongToast(LoginActivity.this, e.getLocalizedMessage());
                AppHelper.logException(e);
            }
        });
    }

    private void signInWithGoogle() {
        progressDialog.show();
        // starting with google sign in
        Intent intent = googleSignInClient.getSignInIntent();
        // 1001 is the request code that onActivityResult checks to recognise this result.
        startActivityForResult(intent, 1001);
    }


    private void initPlaceholder() {

    }

    private void initGoogleSignIn() {
        AppHelper.logEvent(TAG, "initGoogleSignInVariables");
        // Requesting the ID token with the web client id lets firebaseAuthWithGoogle build a
        // credential; the email scope supplies getEmail() for the saved session.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
    }

    private void initVariables() {
        AppHelper.logEvent(TAG, "initializingVars");
        initProgressDialog();
        initPlaceholder();

    }

    private void handleAuthStateChanged(FirebaseAuth firebaseAuth) {
        AppHelper.logEvent(TAG, "onAuthStateChanged");
        // Ends the wait started in attachAuthStateListener, whether or not a user is signed in.
        progressDialog.dismiss();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            // User is signed in
            Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
        } else {
            // User is signed out
            Log.d(TAG, "onAuthStateChanged:signed_out");
        }
    }

    private void onSignInComplete(GoogleSignInAccount googleSignInAccount, Task<AuthResult> task) {
        AppHelper.logEvent(TAG, "onComplete");
        AppHelper.logEvent(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

        if (task.isSuccessful()) {
            AppHelper.logEvent(TAG, "signInWithCredential:success");
            // The uid and photo come from the Firebase user, while the names and email come from
            // the Google account.
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
            if (firebaseUser != null) {
                try {
                    SignInSession.saveSignIn(this,
                            firebaseUser.getUid(),
                            googleSignInAccount.getDisplayName(),
                            googleSignInAccount.getGivenName(),
                            googleSignInAccount.getFamilyName(),
                            googleSignInAccount.getEmail(),
                            firebaseUser.getPhotoUrl() + ""
                    );
                } catch (Exception e) {
                    // A failure to save the session is only printed; the dialog still closes and
                    // no message is shown.
                    e.printStackTrace();
                }

            }
        } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
            showAccountExistsAlert(task.getException().getLocalizedMessage());
        } else {
            AppHelper.logEvent(TAG, "signInWithCredential:failure" + task.getException().getLocalizedMessage());
            AppHelper.showLongToast(this, getString(R.string.sign_in_failed));
        }

        // Runs after every branch, so the dialog closes whatever the outcome.
        progressDialog.dismiss();
    }

    private void signOutUser() {
        // A registered auth-state listener is notified of this sign-out.
        FirebaseAuth.getInstance().signOut();
        progressDialog.dismiss();
    }

    private void initProgressDialog() {
        AppHelper.logEvent(TAG, "progressDialogTask");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading) + "...");
        // Cancelable, so the user can close it with the back key while a step is still pending.
        progressDialog.setCancelable(true);
    }


    void showAccountExistsAlert(String message) {

        // The provider named in the text depends on loginProvider, that is, on the last request
        // code seen in onActivityResult.
        AppHelper.showAlert(LoginActivity.this, "Alert!", "Account already created using another option. So, Please login via " + ((loginProvider == 1) ? "Facebook" : "Google") + ".");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            loginProvider = 1; // google

            // getResult throws ApiException when the picker is cancelled or Google sign-in fails,
            // which sends control to the catch block.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // signInWithGoogle showed the dialog before opening the picker, so it is closed
                // here when no account comes back.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Google Sign In failed, update UI appropriately
                Log.w(TAG, "Google sign in failed", e);
                AppHelper.showLongToast(this, getResources().getString(R.string.error_google_sign_in));
            }
        } else
            loginProvider = 2; // facebook
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; exitWithAnimation then applies the slide-down
        // transition.
        super.onBackPressed();
        exitWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        AppHelper.logEvent(TAG, "onCreate");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        firebaseAuth = FirebaseAuth.getInstance();

        AppHelper.logKeyHash(this);
        // Order matters: initVariables creates progressDialog, which attachAuthStateListener shows
        // straight away.
        initVariables();
        attachAuthStateListener();
        initGoogleSignIn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @OnClick(R.id.fab)
    public void onFabButtonClick() {
        signOutUser();
    }

    @OnClick(R.id.buttonGmailLogin)
    public void onGoogleLoginButtonClicked() {
        AppHelper.logEvent(TAG, "onGoogleLoginButtonClicked");
        signInWithGoogle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            exitWithAnimation();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.privacy_policy)
    public void onPrivacyAndPolicyClicked() {
        AppHelper.openUrl(LoginActivity.this, "https://app.example/privacy-policy");
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authStateListener != null)
            firebaseAuth.removeAuthStateListener(authStateListener);
    }

    @OnClick(R.id.terms_of_use)
    public void onTermsOfUseClicked() {
        AppHelper.openUrl(LoginActivity.this, "https://app.example/terms-conditions");
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }
}
