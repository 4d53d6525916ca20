/*
 * Gives EducationModel's five fields job-specific names without adding any state. Every alias
 * calls an inherited getter, so edits made through the base setters show up here too. The location
 * getters always return "", and getLocation overrides the base version to do so.
 */
package work;

import java.io.Serializable;

import education.EducationModel;

/**
 * One work-experience entry: job title, company, start, end, description. It has the education
 * entry's shape (the same list adapter edits both) and adds the names callers use for a job;
 * each alias reads one of the five fields.
 */
public class WorkExperienceModel extends EducationModel implements Serializable {

    /**
     * Arguments reach EducationModel in the same order: job title first, company second.
     */
    public WorkExperienceModel(String title, String subtitle, String startDate, String endDate, String description) {
        super(title, subtitle, startDate, endDate, description);
    }

    // job title
    public String getJobTitle() { return getTitle(); }
    public String getPosition() { return getTitle(); }

    // company
    public String getCompany() { return getSubtitle(); }
    public String getCompanyName() { return getSubtitle(); }

    public String getPeriod() { return getDate(); }
    public String getWorkingDuration() { return getDate(); }

    // not collected by the form
    @Override public String getLocation() { return ""; }
    public String getJobLocation() { return ""; }
    public String getCompanyAddress() { return ""; }
}
