/*
 * Lets the user pick an app language from a radio list built out of the language_list string
 * array, then applies it with the choose button. Each radio button's id is its index in that
 * array, so the change listener maps a checked id straight to the language text. The selected text
 * is passed to LanguageHelper only when the button is pressed, not when the choice changes. The
 * toolbar's home item closes the screen with an exit animation, and its info item opens a
 * LanguageDialogFragment.
 */
package com.elneno.cvmaker.module.other.language;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.main.fragment.LanguageDialogFragment;
import com.elneno.cvmaker.singleton.AppSingleton;

import app.util.LanguageHelper;

public class LanguageActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.radio_grp)
    RadioGroup radioGrp;

    @BindView(R.id.choose_button)
    AppCompatButton chooseButton;

    /**
     * Holds the text of the chosen language; it is overwritten with the array's first entry in
     * onCreate.
     */
    String selectedLanguage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.language_title);
        }

        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);

        String[] languages = getResources().getStringArray(R.array.language_list);
        // Until the user taps a button, the first language is what gets applied. An empty array
        // would make this line throw.
        selectedLanguage = languages[0];

        for (int i = 0; i < languages.length; i++) {
            RadioButton rdbtn = new RadioButton(this);
            // The padding is in raw pixels, not density-scaled units.
            rdbtn.setPadding(50, 50, 50, 50);
            rdbtn.setText(languages[i]);
            // Using the array index as the view id is what lets the listener below use checkedId
            // as an index. For example, tapping the third button gives checkedId 2, which selects
            // languages[2].
            rdbtn.setId(i);
            rdbtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            radioGrp.addView(rdbtn);
        }

        radioGrp.setOnCheckedChangeListener((group, checkedId) -> {
            selectedLanguage = languages[checkedId];
        });

        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageHelper.onLanguageSelected(selectedLanguage, LanguageActivity.this);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // finish() comes first; the custom animation pair then replaces the default exit
            // transition.
            finish();
            overridePendingTransition(R.anim.close_anim, R.anim.close_anim2);
        } else if (id == R.id.menu_info_action) {
            LanguageDialogFragment info = LanguageDialogFragment.newInstance();
            info.show(getSupportFragmentManager(), "");
        }
        // The superclass result is returned even when the item was handled above.
        return super.onOptionsItemSelected(item);
    }

}
