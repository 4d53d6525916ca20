/*
 * Shows DefaultValuesFragment under a toolbar that has an up arrow and the "edit default values"
 * title. Menu and back events are routed here. Undo is passed on to the fragment. Up and back both
 * end in finishWithResult, which returns RESULT_OK to the caller and slides the screen out to the
 * right.
 */
package com.elneno.cvmaker.module.settings.settings_resume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.settings.settings_resume.fragment.DefaultValuesFragment;

public class DefaultValueSettings extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created along with the activity and kept, so the undo action reaches the same fragment
     * instance that onCreate placed in the container.
     */
    private DefaultValuesFragment defaultValuesFragment = new DefaultValuesFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_settings);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.edit_default_values);
        }

        // Because this uses replace, this fragment is the only one left in R.id.container after
        // the commit.
        getFragmentManager().beginTransaction().replace(R.id.container, defaultValuesFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_resume_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finishWithResult();
        } else if (id == R.id.action_undo) {
            defaultValuesFragment.undo();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The launching intent itself is returned as the result data with one extra added, so the
     * caller gets back its own extras plus "key".
     */
    private void finishWithResult() {
        Intent output = getIntent();
        output.putExtra("key", "value");
        setResult(RESULT_OK, output);
        finish();
        // Called after finish so that the slide-right animation replaces the default exit
        // animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onBackPressed() {
        // Does not call super. finishWithResult finishes the activity itself, so the result is set
        // before the activity closes.
        finishWithResult();
    }
}
