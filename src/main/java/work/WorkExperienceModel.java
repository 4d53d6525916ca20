package work;

import java.io.Serializable;

/**
 * One work-experience entry: job title, company, start, end, description. Callers read the same
 * field under several names (the entry list's rows, templates, the demo filler); each alias reads
 * one field.
 */
public class WorkExperienceModel implements Serializable {

    private String title;
    private String subtitle;
    private String startDate;
    private String endDate;
    private String description;

    public WorkExperienceModel(String title, String subtitle, String startDate, String endDate, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
    }

    /** True when every field is blank. */
    public boolean isEmpty() {
        return (title + subtitle + startDate + endDate + description).trim().isEmpty();
    }

    public boolean isArrayModelEmailEmpty() { return isEmpty(); }

    // job title
    public String getTitle() { return title; }
    public String getJobTitle() { return title; }
    public String getPosition() { return title; }
    public String getHeadline() { return title; }
    public String getCollegeName() { return title; }
    public String a() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setCollegeName(String title) { this.title = title; }

    // company
    public String getSubtitle() { return subtitle; }
    public String getName() { return subtitle; }
    public String getCompany() { return subtitle; }
    public String getCompanyName() { return subtitle; }
    public String getOrganization() { return subtitle; }
    public String getPlace() { return subtitle; }
    public String getCollegeLocation() { return subtitle; }
    public String c() { return subtitle; }
    public void setName(String subtitle) { this.subtitle = subtitle; }
    public void setCollegeLocation(String subtitle) { this.subtitle = subtitle; }

    // dates
    public String getStartDate() { return startDate; }
    public String getUrl() { return startDate; }
    public String d() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public void setUrl(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }
    public String getNote() { return endDate; }
    public String b() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public void setNote(String endDate) { this.endDate = endDate; }

    public String getDate() { return startDate + " - " + endDate; }
    public String getDateRange() { return getDate(); }
    public String getPeriod() { return getDate(); }
    public String getWorkingDuration() { return getDate(); }

    // description
    public String getDescription() { return description; }
    public String getDetails() { return description; }
    public String getSummary() { return description; }
    public String e() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setCollegeDesc(String description) { this.description = description; }

    // not collected by the form
    public String getCity() { return ""; }
    public String getCountry() { return ""; }
    public String getLocation() { return ""; }
    public String getJobLocation() { return ""; }
    public String getCompanyAddress() { return ""; }
}
