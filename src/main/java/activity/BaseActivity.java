package activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LanguageHelper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This needs the base context that super just attached, so it must run after that call.
        LanguageHelper.applyLocale(getBaseContext());
    }
}
