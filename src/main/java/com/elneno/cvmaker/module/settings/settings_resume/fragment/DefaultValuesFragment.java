/*
 * Fills the parent settings screen with twenty text rows and no switches: seventeen section
 * headings and three cover-letter texts. The parent reads getTextKeys, getTextTitles and
 * getTextDefaults by index, so the three arrays must keep the same length and order. The row at
 * index i is stored under key i, is titled by HEADINGS[i] and shows default i as its hint.
 */
package com.elneno.cvmaker.module.settings.settings_resume.fragment;

import com.elneno.cvmaker.R;

/**
 * The default texts of the resume and the cover letter: the section headings the PDF prints
 * (empty = the built-in heading) and the letter's recipient, body and signature. undo() as in
 * ResumeSettingsFragment.
 */
public class DefaultValuesFragment extends ResumeSettingsFragment {

    /**
     * Row titles, also read by getTextDefaults: for the headings, the title string doubles as the
     * default text.
     */
    private static final int[] HEADINGS = {R.string.resume_default_about_me, R.string.resume_default_contact_me,
            R.string.resume_default_education, R.string.resume_default_experience, R.string.resume_default_projects,
            R.string.resume_default_skills, R.string.resume_default_interest, R.string.resume_default_languages,
            R.string.resume_default_awards, R.string.resume_default_references, R.string.resume_default_social_profile,
            R.string.resume_default_address, R.string.resume_default_detail_info, R.string.resume_default_birth_date,
            R.string.resume_default_summary, R.string.resume_default_others, R.string.resume_default_other_info,
            R.string.cl_recipient_title, R.string.cl_body_title, R.string.cl_sign_title};

    @Override
    protected String[] getToggleKeys() {
        // With no switches, the parent builds only text rows and records only text values for
        // undo.
        return new String[0];
    }

    @Override
    protected String[] getTextKeys() {
        return new String[]{"setting_about_me", "setting_contact_me", "setting_education", "setting_experience",
                "setting_projects", "setting_skills", "setting_interest", "setting_languages", "setting_awards",
                "setting_references", "setting_social_profile", "setting_address", "setting_detail_info",
                "setting_birth_date", "setting_summary", "setting_others", "setting_other_info",
                "cover_l_addr", "cover_l_body", "cover_l_footer"};
    }

    @Override
    protected String[] getTextDefaults() {
        String[] defaults = new String[HEADINGS.length];
        // The first seventeen rows show their own title as the default. With twenty rows, i runs
        // from 0 to 16, and indices 17, 18 and 19 get the letter texts set below.
        for (int i = 0; i < HEADINGS.length - 3; i++) defaults[i] = getString(HEADINGS[i]);
        defaults[HEADINGS.length - 3] = getString(R.string.cl_recipient);
        defaults[HEADINGS.length - 2] = getString(R.string.cl_body);
        defaults[HEADINGS.length - 1] = getString(R.string.cl_sign);
        return defaults;
    }

    @Override
    protected int[] getTextTitles() {
        return HEADINGS;
    }
}
