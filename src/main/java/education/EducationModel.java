/*
 * Holds five strings and exposes them through many getter and setter aliases, so different callers
 * can use their own names while the data stays in one place. CvDataCache stores it by its five
 * field names, so those names, not the aliases, are the saved format.
 */
package education;

import java.io.Serializable;

/**
 * One education entry: degree, school, start, end, description. Callers read the same field under
 * several names (the entry list's rows, templates, the demo filler); each alias reads one field.
 */
public class EducationModel implements Serializable {

    private String title;
    private String subtitle;
    private String startDate;
    private String endDate;
    private String description;

    public EducationModel(String title, String subtitle, String startDate, String endDate, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
    }

    /** True when every field is blank. */
    public boolean isEmpty() {
        // Concatenates and then trims, so blank fields count as empty. All "" gives true, and " "
        // in title with the rest "" also gives true. A null field adds the text "null", which
        // makes the result false.
        return (title + subtitle + startDate + endDate + description).trim().isEmpty();
    }

    public boolean isArrayModelEmailEmpty() { return isEmpty(); }

    // degree
    public String getTitle() { return title; }
    public String getDegree() { return title; }
    public String getCourse() { return title; }
    public String getQualification() { return title; }
    public String getLevel() { return title; }
    public String getHeadline() { return title; }
    /**
     * Like setCollegeName below, this reads and writes title, not subtitle.
     */
    public String getCollegeName() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setCollegeName(String title) { this.title = title; }

    // school
    public String getSubtitle() { return subtitle; }
    /**
     * Every alias here, including getName and getLocation, returns subtitle; setName and
     * setCollegeLocation both write it.
     */
    public String getName() { return subtitle; }
    public String getSchool() { return subtitle; }
    public String getSchoolName() { return subtitle; }
    public String getInstitute() { return subtitle; }
    public String getInstitution() { return subtitle; }
    public String getOrganization() { return subtitle; }
    public String getBoardName() { return subtitle; }
    public String getFaculty() { return subtitle; }
    public String getDepartmentName() { return subtitle; }
    public String getPlace() { return subtitle; }
    public String getLocation() { return subtitle; }
    public String getCollegeLocation() { return subtitle; }
    public void setName(String subtitle) { this.subtitle = subtitle; }
    public void setCollegeLocation(String subtitle) { this.subtitle = subtitle; }

    // dates
    public String getStartDate() { return startDate; }
    /**
     * getUrl and setUrl read and write startDate, and getNote and setNote read and write endDate.
     */
    public String getUrl() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public void setUrl(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }
    public String getNote() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public void setNote(String endDate) { this.endDate = endDate; }

    /**
     * For example, "2015" and "2019" give "2015 - 2019"; two empty dates still give " - ".
     */
    public String getDate() { return startDate + " - " + endDate; }
    public String getDateRange() { return getDate(); }
    public String getYearFromTo() { return getDate(); }

    // description
    public String getDescription() { return description; }
    public String getDetails() { return description; }
    public String getSummary() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setCollegeDesc(String description) { this.description = description; }

    // not collected by the form
    public String getCity() { return ""; }
    public String getCountry() { return ""; }
    public String getGpa() { return ""; }
}
