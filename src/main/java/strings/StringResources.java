/*
 * Supplies the text the resume templates print for headings and labels. The renameable ones go
 * through getSetting, which prefers the stored preference and falls back to a localised string
 * resource. All others come straight from resources and ignore preferences. Every call reads
 * afresh, so a rename or a language change affects the next render.
 */
package strings;

import android.content.Context;

import com.elneno.cvmaker.R;

import app.util.AppHelper;

/**
 * Headings and labels of the resume templates. The section headings and the two separators are the
 * ones the user can rename in the resume settings drawer (preferences "setting_..."); an empty or
 * unset preference gives the default.
 */
public class StringResources {
    /**
     * Any non-empty stored value wins as it is, even a single space, and only an empty value falls
     * back. Callers evaluate defaultValue before the lookup, so the resource string is fetched
     * even when it goes unused.
     */
    private static String getSetting(Context context, String key, String defaultValue) {
        String value = AppHelper.getPreference(context, key);
        // A stored "" gives defaultValue, and a stored "Profile" gives "Profile".
        return !value.isEmpty() ? value : defaultValue;
    }

    /**
     * The separator between a start and an end date.
     */
    public static String getDateSeparator(Context context) {
        // The default has a space on each side, so joining "A" and "B" with it gives "A - B". A
        // stored value is used exactly as typed and must carry its own spaces.
        return getSetting(context, "setting_date_separator", " - ");
    }

    /**
     * The separator between a title and its organisation.
     */
    public static String getTitleSeparator(Context context) {
        // The same rule applies with " | " as default: "Chef" and "Bistro" joined give "Chef |
        // Bistro".
        return getSetting(context, "setting_title_separator", " | ");
    }

    public static String getAboutTitle(Context context) {
        // The fallback resource resolves in the current locale on each call, so an unrenamed
        // heading follows a language change while a renamed one stays as typed.
        return getSetting(context, "setting_about_me", context.getString(R.string.resume_default_about_me));
    }

    public static String getContactTitle(Context context) {
        return getSetting(context, "setting_contact_me", context.getString(R.string.resume_default_contact_me));
    }

    public static String getEducationTitle(Context context) {
        return getSetting(context, "setting_education", context.getString(R.string.resume_default_education));
    }

    public static String getWorkExperienceTitle(Context context) {
        return getSetting(context, "setting_experience", context.getString(R.string.resume_default_experience));
    }

    public static String getProjectsTitle(Context context) {
        return getSetting(context, "setting_projects", context.getString(R.string.resume_default_projects));
    }

    public static String getSkillsTitle(Context context) {
        return getSetting(context, "setting_skills", context.getString(R.string.resume_default_skills));
    }

    public static String getInterestsTitle(Context context) {
        // The key is singular, "setting_interest", although the getter is plural.
        return getSetting(context, "setting_interest", context.getString(R.string.resume_default_interest));
    }

    public static String getLanguagesTitle(Context context) {
        return getSetting(context, "setting_languages", context.getString(R.string.resume_default_languages));
    }

    public static String getAwardsTitle(Context context) {
        return getSetting(context, "setting_awards", context.getString(R.string.resume_default_awards));
    }

    public static String getReferencesTitle(Context context) {
        return getSetting(context, "setting_references", context.getString(R.string.resume_default_references));
    }

    public static String getLinksTitle(Context context) {
        // The links heading is stored under "setting_social_profile"; keys do not always mirror
        // getter names, so any change must match the key the settings drawer writes.
        return getSetting(context, "setting_social_profile", context.getString(R.string.resume_default_social_profile));
    }

    public static String getAddressTitle(Context context) {
        return getSetting(context, "setting_address", context.getString(R.string.resume_default_address));
    }

    public static String getPersonalDetailsTitle(Context context) {
        return getSetting(context, "setting_detail_info", context.getString(R.string.resume_default_detail_info));
    }

    public static String getDateOfBirthTitle(Context context) {
        // This is a field label rather than a section heading, yet it is renameable like the
        // headings.
        return getSetting(context, "setting_birth_date", context.getString(R.string.resume_default_birth_date));
    }

    public static String getSummaryTitle(Context context) {
        return getSetting(context, "setting_summary", context.getString(R.string.resume_default_summary));
    }

    public static String getOtherTitle(Context context) {
        return getSetting(context, "setting_others", context.getString(R.string.resume_default_others));
    }

    public static String getOtherInfoTitle(Context context) {
        // getOtherTitle and getOtherInfoTitle read different keys, "setting_others" and
        // "setting_other_info", and can differ.
        return getSetting(context, "setting_other_info", context.getString(R.string.resume_default_other_info));
    }

    public static String getCertificatesTitle(Context context) {
        // From here on each heading and label comes only from resources, and no stored
        // "setting_..." value affects it.
        return context.getString(R.string.pdf_certificates);
    }

    public static String getNationalityTitle(Context context) {
        return context.getString(R.string.pdf_nationality);
    }

    public static String getStrengthsTitle(Context context) {
        return context.getString(R.string.pdf_strengths);
    }

    public static String getDrivingLicenseTitle(Context context) {
        return context.getString(R.string.pdf_driving_license);
    }

    public static String getPlaceOfBirthTitle(Context context) {
        return context.getString(R.string.pdf_place_of_birth);
    }

    public static String getReligionTitle(Context context) {
        return context.getString(R.string.pdf_religion);
    }

    public static String getDocumentsTitle(Context context) {
        return context.getString(R.string.pdf_documents);
    }

    public static String getMaritalStatusTitle(Context context) {
        return context.getString(R.string.pdf_marital_status);
    }

    public static String getActivitiesTitle(Context context) {
        return context.getString(R.string.pdf_activities);
    }

    public static String getWebsiteLabel(Context context) {
        // The contact and personal labels here also follow only the locale.
        return context.getString(R.string.pdf_website);
    }

    public static String getPublicationsTitle(Context context) {
        return context.getString(R.string.pdf_publications);
    }

    public static String getPhoneLabel(Context context) {
        return context.getString(R.string.pdf_phone);
    }

    public static String getPassportTitle(Context context) {
        return context.getString(R.string.pdf_passport);
    }

    public static String getLinkedInLabel(Context context) {
        return context.getString(R.string.pdf_linkedin);
    }

    public static String getExpertiseTitle(Context context) {
        return context.getString(R.string.pdf_expertise);
    }

    public static String getEmailLabel(Context context) {
        return context.getString(R.string.pdf_email);
    }

    public static String getVolunteeringLabel(Context context) {
        return context.getString(R.string.pdf_volunteering);
    }

    public static String getToolsTitle(Context context) {
        return context.getString(R.string.pdf_tools);
    }

    public static String getTagsLabel(Context context) {
        return context.getString(R.string.pdf_tags);
    }

    public static String getResumeEmergencyContact(Context context) {
        return context.getString(R.string.pdf_emergency_contact);
    }

    public static String getProfessionLabel(Context context) {
        return context.getString(R.string.pdf_profession);
    }

    public static String getParticipationsTitle(Context context) {
        return context.getString(R.string.pdf_participations);
    }

    public static String getNameLabel(Context context) {
        return context.getString(R.string.pdf_name);
    }

    public static String getHealthTitle(Context context) {
        return context.getString(R.string.pdf_health);
    }

    public static String getGenderLabel(Context context) {
        return context.getString(R.string.pdf_gender);
    }

    public static String getDeclarationTitle(Context context) {
        return context.getString(R.string.pdf_declaration);
    }

    public static String getBankAccountTitle(Context context) {
        return context.getString(R.string.pdf_bank_account);
    }
}
