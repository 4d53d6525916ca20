/*
 * Holds a project entry as five strings that stay editable after construction, so one instance can
 * be changed in place. getDate and its aliases join start and end into one string. The location
 * and link getters ignore the fields and return a constant.
 */
package project;

import java.io.Serializable;

/**
 * One project entry: title, role, start, end, description. Callers read the same field under
 * several names (the entry list's rows, templates, the demo filler); each alias reads one field.
 */
public class ProjectModel implements Serializable {

    private String title;
    private String subtitle;
    private String startDate;
    private String endDate;
    private String description;

    /**
     * Takes the five values in field order: title, role, start, end, description; nothing is
     * checked or trimmed.
     */
    public ProjectModel(String title, String subtitle, String startDate, String endDate, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
    }

    /** True when every field is blank. */
    public boolean isEmpty() {
        // Joins all five fields and trims once, so fields made only of spaces count as blank: a
        // title of " " with the other four "" gives " ", which trims to "" and returns true.
        return (title + subtitle + startDate + endDate + description).trim().isEmpty();
    }

    /**
     * Gives the same answer as isEmpty under another name.
     */
    public boolean isArrayModelEmailEmpty() { return isEmpty(); }

    // title
    public String getTitle() { return title; }
    public String getName() { return title; }
    public String getProjectName() { return title; }
    public String getProjectTitle() { return title; }
    public String getHeadline() { return title; }
    public String getCollegeName() { return title; }
    /**
     * setName and setCollegeName both overwrite title, so whichever is called last wins.
     */
    public void setName(String title) { this.title = title; }
    public void setCollegeName(String title) { this.title = title; }

    // role
    public String getSubtitle() { return subtitle; }
    public String getRole() { return subtitle; }
    public void setRole(String subtitle) { this.subtitle = subtitle; }
    public String getPosition() { return subtitle; }
    public String getJobTitle() { return subtitle; }
    public String getTag() { return subtitle; }
    /**
     * Company, organisation, client and place all read the role field; there is no separate
     * employer value.
     */
    public String getCompany() { return subtitle; }
    public String getOrganization() { return subtitle; }
    public String getClient() { return subtitle; }
    public String getPlace() { return subtitle; }
    public String getCollegeLocation() { return subtitle; }
    public void setCollegeLocation(String subtitle) { this.subtitle = subtitle; }

    // dates
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }

    /**
     * Always uses a fixed " - ": start "A" and end "B" give "A - B", and an empty end gives "A -
     * ". The separator setting read by StringResources plays no part here.
     */
    public String getDate() { return startDate + " - " + endDate; }
    public String getDateRange() { return getDate(); }
    public String getPeriod() { return getDate(); }
    public String getDuration() { return getDate(); }

    // description
    public String getDescription() { return description; }
    public String getNote() { return description; }
    public String getDetails() { return description; }
    public String getSummary() { return description; }
    public String getOverview() { return description; }
    public void setDescription(String description) { this.description = description; }
    /**
     * setCollegeDesc writes the same description field as setDescription.
     */
    public void setCollegeDesc(String description) { this.description = description; }

    // not collected by the form
    public String getCity() { return ""; }
    /**
     * These location and link getters return "" on every call, so callers get blank text rather
     * than the stored fields or null.
     */
    public String getCountry() { return ""; }
    public String getLink() { return ""; }
    public String getUrl() { return ""; }
    public String getCompanyAddress() { return ""; }
    public String getProjectAddress() { return ""; }
    public String getProjectLocation() { return ""; }
}
