/*
 * Fills first-run defaults. When the holder is not yet initialized, it builds a CV whose fields
 * are all blank strings, with one blank entry per list. It stores the template, model, product and
 * user-name preferences and saves that CV through the cache under the default template name.
 * Cover-letter preferences are then seeded from string resources, and repeated calls leave them
 * unchanged once the stored recipient address is non-empty.
 */
package app.util;

import android.content.Context;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.CvDataCache;

import java.util.ArrayList;

import about.AboutInfo;
import additional.AdditionalInfoModel;
import education.EducationModel;
import work.WorkExperienceModel;
import project.ProjectModel;
import resume.ResumeDocument;
import app.context.AppContextHolder;
import templates.SyncOptions;

/**
 * Seeds default CV data, template selection and cover letter text.
 */
public abstract class AppDefaults {

    /** Seeds resume + cover-letter defaults. Safe to call on every startup. */
    public static void initDefaults(Context ctx) {
        // Resume seeding also calls addCoverDefaults itself, so this second call only has an
        // effect when seeding was skipped.
        seedResumeDefaults(ctx);
        addCoverDefaults(ctx);
    }

    /**
     * Pre-fills an empty CV profile so new templates have something to preview.
     * Skipped when {@link AppContextHolder#isInitialized} reports true.
     */
    private static void seedResumeDefaults(Context ctx) {
        if (AppContextHolder.isInitialized()) {
            return;
        }

        AboutInfo abt = new AboutInfo("", "", "", "", "", "", "", "", "", "", "", "", "");
        AdditionalInfoModel ainf = new AdditionalInfoModel("", "", "", "", "", "", "", "", "", "");

        ArrayList<EducationModel> edum = new ArrayList<>();
        // Each list gets exactly one blank entry rather than starting empty.
        edum.add(new EducationModel("", "", "", "", ""));

        ArrayList<WorkExperienceModel> wkModel = new ArrayList<>();
        wkModel.add(new WorkExperienceModel("", "", "", "", ""));

        ArrayList<ProjectModel> prModels = new ArrayList<>();
        prModels.add(new ProjectModel("", "", "", "", ""));

        ResumeDocument ci = new ResumeDocument(ctx, abt, edum, wkModel, prModels, ainf);

        AppHelper.savePreference(ctx, "SELECTED_TEMPLATE_POSITION", "0");
        AppHelper.savePreference(ctx, "selected_template_name", SyncOptions.DEFAULT_TEMPLATE_NAME);
        // The model name is the localized resource string plus " 1"; for example, a resource of
        // "Model" gives "Model 1".
        AppHelper.savePreference(ctx, "SELECTED_MODEL_NAME", ctx.getResources().getString(R.string.model) + " 1");
        AppHelper.savePreference(ctx, "selected_sku_name", "com.elneno.cvmaker.sku_free_1");
        AppHelper.savePreference(ctx, "USER_NAME", "Your Name");

        CvDataCache.getInstance().saveCv(ctx, ci, SyncOptions.DEFAULT_TEMPLATE_NAME, true);

        addCoverDefaults(ctx);
    }

    /** Seeds default cover-letter fields (recipient, body, signature) once. */
    public static void addCoverDefaults(Context ctx) {
        // The guard checks the address alone: body and footer are written only together with it,
        // so an edited body is kept as long as the address is non-empty.
        if (AppHelper.getPreference(ctx, "cover_l_addr").isEmpty()) {
            AppHelper.savePreference(ctx, "cover_l_addr", ctx.getResources().getString(R.string.cl_recipient));
            AppHelper.savePreference(ctx, "cover_l_body", ctx.getResources().getString(R.string.cl_body));
            AppHelper.savePreference(ctx, "cover_l_footer", ctx.getResources().getString(R.string.cl_sign));
        }
    }
}
