package com.elneno.cvmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elneno.cvmaker.singleton.CvDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import about.AboutInfo;
import additional.AdditionalInfoModel;
import app.context.AppContextHolder;
import education.EducationModel;
import project.ProjectModel;
import resume.ResumeDocument;
import work.WorkExperienceModel;

/** The rules the CV editor rests on: what is saved comes back, and when a section counts as filled. */
@RunWith(RobolectricTestRunner.class)
public class CvDataRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static AboutInfo about(String firstName, String profession, String phone, String email) {
        return new AboutInfo(firstName, "Lee", profession, phone, email, "France", "Lyon", "1 Rue Neuve",
                "3", "May", "1990", "Baker", "photo.png");
    }

    @Test
    public void savedCvComesBackWholeAndSurvivesARestart() {
        assertFalse(AppContextHolder.hasSavedCv());
        assertNull(CvDataCache.parseCv(context).getAboutModel());

        ResumeDocument document = new ResumeDocument();
        document.setAboutModel(about("Ann", "Cook", "555", "ann@example.com"));
        document.setEducationModelArrayList(new ArrayList<>(Arrays.asList(
                new EducationModel("BSc", "Lyon University", "2008", "2011", "Food science"),
                new EducationModel("CAP", "Lycée Hôtelier", "2005", "2007", "Pastry"))));
        document.setWorkExperienceModelArrayList(new ArrayList<>(Arrays.asList(
                new WorkExperienceModel("Chef", "Chez Marie", "2012", "2020", "Ran the kitchen"))));
        document.setProjectModelArrayList(new ArrayList<>(Arrays.asList(
                new ProjectModel("Cook book", "Author", "2019", "2020", "Fifty recipes"))));
        document.setOtherModel(new AdditionalInfoModel("Baking", "French", "On request", "Cycling", "Hygiene",
                "linkedin.com/in/ann", "facebook.com/ann", "twitter.com/ann", "Best pie 2018", "ann.example.com"));
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);

        // Read as after a restart: only the preferences are left.
        ResumeDocument back = CvDataCache.parseCv(AppContextHolder.getCvJson());
        assertTrue(AppContextHolder.hasSavedCv());
        assertEquals("Ann", back.getAboutModel().getFirstName());
        assertEquals("photo.png", back.getAboutModel().getProfilePicPath());
        assertEquals(2, back.getEducationModelArrayList().size());
        assertEquals("Lycée Hôtelier", back.getEducationModelArrayList().get(1).getSchool());
        WorkExperienceModel job = back.getWorkExperienceModelArrayList().get(0);
        assertEquals("Chez Marie", job.getCompany());
        assertEquals("2020", job.getEndDate());
        assertEquals("Author", back.getProjectModelArrayList().get(0).getRole());
        assertEquals("ann.example.com", back.getOtherModel().getWebsite());

        // A later save that carries only one section leaves the others as saved.
        ResumeDocument educationOnly = new ResumeDocument();
        educationOnly.setEducationModelArrayList(new ArrayList<>());
        CvDataCache.getInstance().saveCv(context, educationOnly, "com.elneno.cvmaker.sku_free_1", false);
        back = CvDataCache.parseCvSection(context, "EDUCATION_MODEL");
        assertTrue(back.getEducationModelArrayList().isEmpty());
        assertEquals("Ann", back.getAboutModel().getFirstName());
        assertEquals(1, back.getWorkExperienceModelArrayList().size());
    }

    @Test
    public void sectionsCountAsFilledOnlyWithText() {
        assertTrue(new EducationModel("", "", "", "", "").isEmpty());
        assertTrue(new ProjectModel(" ", "", "\n", "", "").isEmpty());
        assertFalse(new WorkExperienceModel("", "", "", "", "Volunteer").isEmpty());
        assertTrue(new AdditionalInfoModel("", "", "", "", "", "", "", "", "", " ").isEmpty());
        assertFalse(new AdditionalInfoModel("", "", "", "", "", "", "", "", "Prize", "").isEmpty());

        assertFalse(about("Ann", "Cook", "555", "ann@example.com").isIncomplete());
        assertTrue(about("Ann", "Cook", "555", " ").isIncomplete());
        assertTrue(about("", "Cook", "555", "ann@example.com").isIncomplete());
        assertTrue(new AboutInfo("", "", "", "", "", "", "", "", "", "", "", "", "photo.png").isEmailStringEmpty());
        assertFalse(about("Ann", "", "", "").isEmailStringEmpty());
    }
}
