/*
 * Turns resume sections into JSON by reflection over their String fields, stores the text under
 * one preference key, and rebuilds a ResumeDocument from it. saveCv merges into what was saved, so
 * each section can be saved on its own. parseCv fills fresh blank models with the saved field
 * values. The JSON member names are the Java field names, so renaming a model field makes older
 * saved values read as empty.
 */
package com.elneno.cvmaker.singleton;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import about.AboutInfo;
import additional.AdditionalInfoModel;
import app.util.AppHelper;
import education.EducationModel;
import project.ProjectModel;
import resume.ResumeDocument;
import work.WorkExperienceModel;

/**
 * Keeps the whole CV in the shared "APP_PREFS" preferences as one JSON object, one member per
 * section (ABOUT_MODEL, EDUCATION_MODEL, EXPERIENCE_MODEL, PROJECT_MODEL, ADDITIONAL_INFO_MODEL),
 * so it survives a restart. The readers give a document holding every saved section; a section
 * that was never saved is null.
 */
public class CvDataCache {

    private static final String KEY_CV = "CV_DATA";
    /**
     * saveCv is the only instance method. The readers are static and keep no state, so every read
     * parses the preference again.
     */
    private static final CvDataCache instance = new CvDataCache();

    public static CvDataCache getInstance() {
        return instance;
    }

    /**
     * Saves the document's sections together with the selected template's sku. A section the
     * document does not hold (null) keeps its saved copy.
     */
    public void saveCv(Context context, ResumeDocument document, String sku, boolean isDefault) {
        try {
            String saved = getCvJson(context);
            // For example, saving a document that holds only education rewrites EDUCATION_MODEL,
            // SKU and IS_DEFAULT and leaves the other four members as saved.
            JSONObject cv = saved.isEmpty() ? new JSONObject() : new JSONObject(saved);
            cv.put("SKU", sku);
            cv.put("IS_DEFAULT", isDefault);
            if (document.getAboutModel() != null) cv.put("ABOUT_MODEL", toJson(document.getAboutModel()));
            if (document.getOtherModel() != null) cv.put("ADDITIONAL_INFO_MODEL", toJson(document.getOtherModel()));
            if (document.getEducationModelArrayList() != null) cv.put("EDUCATION_MODEL", toJson(document.getEducationModelArrayList()));
            if (document.getWorkExperienceModelArrayList() != null) cv.put("EXPERIENCE_MODEL", toJson(document.getWorkExperienceModelArrayList()));
            if (document.getProjectModelArrayList() != null) cv.put("PROJECT_MODEL", toJson(document.getProjectModelArrayList()));
            // Runs only after every section has been converted; a JSONException or
            // IllegalAccessException skips this line, so the saved CV stays unchanged.
            AppHelper.savePreference(context, KEY_CV, cv.toString());
        } catch (JSONException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /** The saved CV as JSON text, "" when none is saved or there is no context. */
    public static String getCvJson(Context context) {
        if (context == null) return "";
        return AppHelper.getPreference(context, KEY_CV);
    }

    public static ResumeDocument parseCv(Context context) {
        return parseCv(getCvJson(context));
    }

    /** Reads a document from JSON text as saveCv writes it; empty text gives an empty document. */
    public static ResumeDocument parseCv(String json) {
        ResumeDocument document = new ResumeDocument();
        // Both null and "" give a document with no section set.
        if (json == null || json.isEmpty()) return document;
        try {
            JSONObject cv = new JSONObject(json);
            JSONObject about = cv.optJSONObject("ABOUT_MODEL");
            // fromJson overwrites every String field of the blank, so the constructor's "" values
            // matter only for fields that are not Strings.
            if (about != null) document.setAboutModel(fromJson(about, new AboutInfo("", "", "", "", "", "", "", "", "", "", "", "", "")));
            JSONObject other = cv.optJSONObject("ADDITIONAL_INFO_MODEL");
            if (other != null) document.setOtherModel(fromJson(other, new AdditionalInfoModel("", "", "", "", "", "", "", "", "", "")));
            JSONArray list = cv.optJSONArray("EDUCATION_MODEL");
            if (list != null) {
                ArrayList<EducationModel> items = new ArrayList<>();
                // Entries keep their saved order; a member that is not an object throws
                // JSONException.
                for (int i = 0; i < list.length(); i++) items.add(fromJson(list.getJSONObject(i), new EducationModel("", "", "", "", "")));
                document.setEducationModelArrayList(items);
            }
            list = cv.optJSONArray("EXPERIENCE_MODEL");
            if (list != null) {
                ArrayList<WorkExperienceModel> items = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) items.add(fromJson(list.getJSONObject(i), new WorkExperienceModel("", "", "", "", "")));
                document.setWorkExperienceModelArrayList(items);
            }
            list = cv.optJSONArray("PROJECT_MODEL");
            if (list != null) {
                ArrayList<ProjectModel> items = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) items.add(fromJson(list.getJSONObject(i), new ProjectModel("", "", "", "", "")));
                document.setProjectModelArrayList(items);
            }
        } catch (JSONException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return document;
    }

    /** The saved document, read for the section named by key. */
    public static ResumeDocument parseCvSection(Context context, String key) {
        // Same as parseCv(context): the whole document is read again each time.
        return parseCv(context);
    }

    public static ResumeDocument loadCv(Context context, String key) {
        return parseCv(context);
    }

    public static ResumeDocument get(Context context, String key) {
        return parseCv(context);
    }

    // A model's own String fields, by name.
    private static JSONObject toJson(Object model) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        // A null field is dropped, because org.json's put removes the name when the value is null;
        // parseCv then reads it back as "".
        for (Field field : stringFields(model.getClass())) json.put(field.getName(), field.get(model));
        return json;
    }

    private static JSONArray toJson(ArrayList<?> models) throws JSONException, IllegalAccessException {
        JSONArray json = new JSONArray();
        for (Object model : models) json.put(toJson(model));
        return json;
    }

    private static <T> T fromJson(JSONObject json, T blank) throws IllegalAccessException {
        // For example, {"title":"BSc"} read into an EducationModel sets title to "BSc" and the
        // other four fields to ""; members with no matching field are ignored.
        for (Field field : stringFields(blank.getClass())) field.set(blank, json.optString(field.getName(), ""));
        return blank;
    }

    // The String fields of a model class and its model superclasses.
    private static ArrayList<Field> stringFields(Class<?> type) {
        ArrayList<Field> fields = new ArrayList<>();
        // Walks up to Object, so fields inherited from a superclass are stored under their own
        // names too.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static String fields, such as constants, are skipped so they are neither saved
                // nor overwritten.
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) continue;
                // Needed because the model fields are private; without it, get and set throw
                // IllegalAccessException.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
