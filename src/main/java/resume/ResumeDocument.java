/*
 * Holds one resume: an about record, lists of education, work and project entries, and an
 * additional-info record. The constructor stores the parts and then fills blanks, mostly with text
 * read from string resources through the given Context. If every section reports empty, a complete
 * demo template is written. Otherwise only blank about fields, three additional fields and the
 * first education entry get placeholders. The object is serializable, but the Context is not kept,
 * so all filling happens only during construction.
 */
package resume;

import android.content.Context;

import com.elneno.cvmaker.R;

import about.AboutInfo;
import additional.AdditionalInfoModel;
import education.EducationModel;
import project.ProjectModel;
import work.WorkExperienceModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ResumeDocument implements Serializable {

    private AboutInfo aboutModel;
    /**
     * Only index 0 of each list is read or written in this class, and the full constructor needs
     * each list to hold at least one entry.
     */
    private ArrayList<EducationModel> educationModelArrayList;
    private ArrayList<WorkExperienceModel> workExperienceModelArrayList;
    private ArrayList<ProjectModel> projectModelArrayList;
    private AdditionalInfoModel otherModel;

    // Only needed while the placeholders are filled; a Context cannot be serialized.
    private transient Context context;


    /**
     * Overwrites the about and additional records and the first education, work and project
     * entries with fixed sample values and resource strings, whatever they held before. It needs
     * context to be set, because most values come from its resources.
     */
    private void fillAllEmptyFieldsWithDemoDataTemplate() {

        // About fields are set in a fixed sequence. Birth day, month and year are stored as
        // separate strings, for example "29", "11" and "1993".
        aboutModel.setFirstName("Alan");
        aboutModel.setLastName("Walker");
        aboutModel.setTitle("Designer");
        aboutModel.setPhone("+1-555-010-0199");

        aboutModel.setEmail("yourEmailId@gmail.com");
        aboutModel.setAddresss_1(context.getResources().getString(R.string.dummy_addr1));
        aboutModel.setAddresss_2(context.getResources().getString(R.string.dummy_addr2));
        aboutModel.setCity(context.getResources().getString(R.string.dummy_city));
        aboutModel.setBirthDay("29");

        aboutModel.setBirthMonth("11");
        aboutModel.setBirthYear("1993");

        aboutModel.setAboutYourself(context.getResources().getString(R.string.dummy_hobbies));

        // The additional record gets its summary, title, skills and award from resources and its
        // link fields from fixed strings. The other description is set to an empty string.
        otherModel.setProfSummary(context.getResources().getString(R.string.dummy_profSummary));
        otherModel.setOtherTitle(context.getResources().getString(R.string.dummy_otherTitle));
        otherModel.setOtherDescription("");
        otherModel.setSkills(context.getResources().getString(R.string.dummy_skills));
        otherModel.setOtherDescription("");

        otherModel.setAward(context.getResources().getString(R.string.dummy_award));

        otherModel.setAccomplishment("linkedin.com/sample.example");
        otherModel.setImpAchievements("twitter.com/sample.example");
        otherModel.setPublication("facebook.com/sample.example");

        otherModel.setVolunteer(context.getResources().getString(R.string.dummy_git));
        otherModel.setLanguage("www.myblog.com");

        // Only the first entry of each list is filled, and any further entries keep what they had.
        educationModelArrayList.get(0).setCollegeName(context.getResources().getString(R.string.dummy_collegeName));
        educationModelArrayList.get(0).setCollegeLocation(context.getResources().getString(R.string.dummy_collegeLocation));
        educationModelArrayList.get(0).setStartDate("2010");
        educationModelArrayList.get(0).setEndDate("2014");
        educationModelArrayList.get(0).setCollegeDesc(context.getResources().getString(R.string.dummy_collegeDesc));

        workExperienceModelArrayList.get(0).setCollegeName(context.getResources().getString(R.string.dummy_intern));
        workExperienceModelArrayList.get(0).setCollegeLocation(context.getResources().getString(R.string.dummy_internLocation));
        workExperienceModelArrayList.get(0).setStartDate("2012");
        workExperienceModelArrayList.get(0).setEndDate("2015");
        workExperienceModelArrayList.get(0).setCollegeDesc(context.getResources().getString(R.string.dummy_interDesc));

        projectModelArrayList.get(0).setCollegeName(context.getResources().getString(R.string.dummy_projName));
        projectModelArrayList.get(0).setCollegeLocation(context.getResources().getString(R.string.dummy_projectTitle));
        projectModelArrayList.get(0).setStartDate("2012");
        projectModelArrayList.get(0).setEndDate("2016");
        projectModelArrayList.get(0).setCollegeDesc(context.getResources().getString(R.string.dummy_projectDesc));

    }

    /**
     * Chooses between the full demo data and placeholders field by field. Every getter used below
     * must return a non-null string, because isEmpty() is called on its result directly.
     */
    private void replaceEmptyFieldWithData() {
        // Nothing filled in at all: show the complete demo resume instead.
        if (aboutModel.isEmailStringEmpty() && otherModel.isOtherInfoModelEmailEmpty() &&
                educationModelArrayList.get(0).isArrayModelEmailEmpty() &&
                workExperienceModelArrayList.get(0).isArrayModelEmailEmpty() &&
                projectModelArrayList.get(0).isArrayModelEmailEmpty()) {
            fillAllEmptyFieldsWithDemoDataTemplate();
            // Returning here skips the field-by-field pass, so the template values are final.
            return;
        }

        // Each blank field is replaced on its own, so values the user entered stay as they are.
        // The last name is not checked, so an empty last name stays empty.
        if (aboutModel.getFirstName().isEmpty()) {
            aboutModel.setFirstName(context.getResources().getString(R.string.string_conf_firstName));
        }
        if (aboutModel.getTitle().isEmpty()) {
            aboutModel.setTitle(context.getResources().getString(R.string.string_conf_title));
        }
        if (aboutModel.getPhone().isEmpty()) {
            aboutModel.setPhone(context.getResources().getString(R.string.string_conf_phone));
        }
        if (aboutModel.getEmail().isEmpty()) {
            aboutModel.setEmail(context.getResources().getString(R.string.string_conf_email));
        }
        if (aboutModel.getAddresss_1().isEmpty()) {
            aboutModel.setAddresss_1(context.getResources().getString(R.string.string_conf_addr1));
        }
        if (aboutModel.getAddresss_2().isEmpty()) {
            aboutModel.setAddresss_2(context.getResources().getString(R.string.string_conf_addr2));
        }
        if (aboutModel.getCity().isEmpty()) {
            aboutModel.setCity(context.getResources().getString(R.string.string_conf_country));
        }
        // Birth fields are plain strings, so an empty one simply takes whatever resource string is
        // set here.
        if (aboutModel.getBirthDay().isEmpty()) {
            aboutModel.setBirthDay(context.getResources().getString(R.string.string_conf_city));
        }
        if (aboutModel.getBirthMonth().isEmpty()) {
            aboutModel.setBirthMonth(context.getResources().getString(R.string.string_conf_state));
        }
        if (aboutModel.getBirthYear().isEmpty()) {
            aboutModel.setBirthYear(context.getResources().getString(R.string.dummyText));
        }
        // In the additional record only the summary, skills and other title get placeholders.
        // Award, link and description fields keep whatever they hold.
        if (otherModel.getProfSummary().isEmpty()) {
            otherModel.setProfSummary(context.getResources().getString(R.string.dummysskillsText));
        }
        if (otherModel.getSkills().isEmpty()) {
            otherModel.setSkills(context.getResources().getString(R.string.string_conf_skillsDesc));
        }
        if (otherModel.getOtherTitle().isEmpty()) {
            otherModel.setOtherTitle(context.getResources().getString(R.string.dummy_otherDesc));
        }
        // In this branch only the first education entry gets placeholders. Work and project
        // entries are left unchanged.
        if (educationModelArrayList.get(0).getCollegeName().isEmpty()) {
            educationModelArrayList.get(0).setCollegeName(context.getResources().getString(R.string.string_conf_collegeName));
        }
        if (educationModelArrayList.get(0).getCollegeLocation().isEmpty()) {
            educationModelArrayList.get(0).setCollegeLocation(context.getResources().getString(R.string.string_conf_collegeLocation));
        }
        // An empty year becomes a fixed value, such as 2010 for the start and 2015 for the end. A
        // filled start year such as 2012 is kept, while an empty end year still becomes 2015.
        if (educationModelArrayList.get(0).getStartDate().isEmpty()) {
            educationModelArrayList.get(0).setStartDate("2010");
        }

        if (educationModelArrayList.get(0).getEndDate().isEmpty()) {
            educationModelArrayList.get(0).setEndDate("2015");
        }
    }

    /**
     * Stores every part before any filling, because replaceEmptyFieldWithData reads all of them. A
     * null model throws NullPointerException, and an empty list throws IndexOutOfBoundsException.
     * The models and lists are kept by reference, so the filling also changes the caller's
     * objects.
     */
    public ResumeDocument(Context context, AboutInfo aboutModel, ArrayList<EducationModel> educationModelArrayList,
                          ArrayList<WorkExperienceModel> workExperienceModelArrayList, ArrayList<ProjectModel> projectModelArrayList, AdditionalInfoModel otherModel) {
        this.context = context;
        this.aboutModel = aboutModel;
        this.educationModelArrayList = educationModelArrayList;
        this.workExperienceModelArrayList = workExperienceModelArrayList;
        this.projectModelArrayList = projectModelArrayList;
        this.otherModel = otherModel;

        // This must run last, because it uses context and all five parts set above.
        replaceEmptyFieldWithData();


    }

    /**
     * Returns the stored object itself, so changes made through it show up in this document.
     */
    public AboutInfo getAboutModel() {
        return aboutModel;
    }

    public ArrayList<EducationModel> getEducationModelArrayList() {
        return educationModelArrayList;
    }

    public AdditionalInfoModel getOtherModel() {
        return otherModel;
    }


    /**
     * Setters replace a part without filling any blanks, because placeholders are applied only by
     * the full constructor.
     */
    public void setAboutModel(AboutInfo aboutModel) {
        this.aboutModel = aboutModel;
    }

    public void setEducationModelArrayList(ArrayList<EducationModel> educationModelArrayList) {
        this.educationModelArrayList = educationModelArrayList;
    }

    public void setOtherModel(AdditionalInfoModel otherModel) {
        this.otherModel = otherModel;
    }

    /**
     * Leaves every part and the context null and fills nothing. Parts must be set through the
     * setters before the getters' results are used.
     */
    public ResumeDocument() {

    }

    public ArrayList<ProjectModel> getProjectModelArrayList() {
        return projectModelArrayList;
    }

    /**
     * The new list replaces the old one without checks, so an empty list is accepted here even
     * though the full constructor would fail on it.
     */
    public void setProjectModelArrayList(ArrayList<ProjectModel> projectModelArrayList) {
        this.projectModelArrayList = projectModelArrayList;

    }

    public ArrayList<WorkExperienceModel> getWorkExperienceModelArrayList() {
        return workExperienceModelArrayList;
    }

    public void setWorkExperienceModelArrayList(ArrayList<WorkExperienceModel> workExperienceModelArrayList) {
        this.workExperienceModelArrayList = workExperienceModelArrayList;
    }

}
