/*
 * Holds the personal section of a CV as thirteen plain strings, filled all at once by the
 * constructor and changed afterwards through a few setters. Every getter alias reads a field
 * directly, so a setter's change shows through all the aliases of that field at once. The two
 * checks look at the text as it is stored: isIncomplete asks whether the header fields are filled
 * in, and isEmailStringEmpty asks whether the user typed anything at all. There is no validation
 * or trimming on the way in.
 */
package about;

import java.io.Serializable;

/**
 * Personal details of the CV, in the order the about form passes them. Callers read the same
 * field under several names (forms, templates, the demo filler in ResumeDocument); each alias
 * below reads one of the thirteen fields. Names for data the form does not collect give "".
 */
public class AboutInfo implements Serializable {

    /**
     * The fields the header check reads (firstName, profession, phone, email) must not be null, or
     * isIncomplete throws on trim. The other fields are only concatenated or returned.
     */
    private String firstName;
    private String lastName;
    private String profession;
    private String phone;
    private String email;
    private String country;
    private String city;
    private String streetAddress;
    private String day;
    private String month;
    private String year;
    private String aboutYourself;
    private String profilePicPath;

    /**
     * The arguments are stored exactly as passed, with no trimming, null handling or date checks,
     * so the argument order must match the form's order.
     */
    public AboutInfo(String firstName, String lastName, String profession, String phone, String email,
                     String country, String city, String streetAddress, String day, String month,
                     String year, String aboutYourself, String profilePicPath) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.profession = profession;
        this.phone = phone;
        this.email = email;
        this.country = country;
        this.city = city;
        this.streetAddress = streetAddress;
        this.day = day;
        this.month = month;
        this.year = year;
        this.aboutYourself = aboutYourself;
        this.profilePicPath = profilePicPath;
    }

    /** True when a field the CV header needs (name, profession, phone, e-mail) is blank. */
    public boolean isIncomplete() {
        // Of the two name parts, only firstName is checked, so a blank lastName still passes.
        // Whitespace-only text counts as blank: a phone of "   " trims to "" and makes the result
        // true.
        return firstName.trim().isEmpty() || profession.trim().isEmpty() || phone.trim().isEmpty()
                || email.trim().isEmpty();
    }

    /** True when nothing at all was entered (the photo path is not text the user typed). */
    public boolean isEmailStringEmpty() {
        // A null field would concatenate as the text "null" and count as entered. Example: every
        // field "" except city " " joins to " ", which trims to "", so the result is true.
        return (firstName + lastName + profession + phone + email + country + city + streetAddress
                + day + month + year + aboutYourself).trim().isEmpty();
    }

    // first name
    public String getFirstName() { return firstName; }
    /**
     * Despite its name, getName returns only the first name; getFullName joins both parts.
     */
    public String getName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }

    // last name
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    /**
     * The trim removes the joining space when one part is empty. For example, "Ann" and "" give
     * "Ann " and then "Ann"; both empty give "".
     */
    public String getFullName() { return (firstName + " " + lastName).trim(); }

    // profession
    public String getProfession() { return profession; }
    public String getTitle() { return profession; }
    public String getHeadline() { return profession; }
    public String getOccupation() { return profession; }
    public String getFieldOfJobs() { return profession; }
    /**
     * Writes profession, so getProfession, getHeadline, getOccupation and getFieldOfJobs all
     * return the new value.
     */
    public void setTitle(String title) { this.profession = title; }

    // phone
    public String getPhone() { return phone; }
    public String getPhoneNumber() { return phone; }
    public String getMobileNumber() { return phone; }
    public String getContactNumbers() { return phone; }
    public String getContactLine() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    // e-mail
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    // country
    public String getCountry() { return country; }
    /**
     * getState, getRegion and getAddresss_2 all return the country field.
     */
    public String getState() { return country; }
    public String getRegion() { return country; }
    public String getAddresss_2() { return country; }
    /**
     * Writes country, not a second address line, so getCountry and its aliases change too.
     */
    public void setAddresss_2(String address) { this.country = address; }

    // city
    public String getCity() { return city; }
    public String getLocation() { return city; }
    public void setCity(String city) { this.city = city; }

    // street address
    public String getStreetAddress() { return streetAddress; }
    public String getAddress() { return streetAddress; }
    public String getStreet() { return streetAddress; }
    public String getAddresss_1() { return streetAddress; }
    /**
     * Writes streetAddress, which getAddress, getStreet and getStreetAddress also read.
     */
    public void setAddresss_1(String address) { this.streetAddress = address; }

    // birth day, month, year
    public String getDay() { return day; }
    /**
     * Day, month and year are kept as three separate strings, with no check that they form a real
     * date.
     */
    public String getBirthDay() { return day; }
    public void setBirthDay(String day) { this.day = day; }

    public String getMonth() { return month; }
    public String getBirthMonth() { return month; }
    public void setBirthMonth(String month) { this.month = month; }

    public String getYear() { return year; }
    public String getBirthYear() { return year; }
    public void setBirthYear(String year) { this.year = year; }

    // about yourself
    public String getAboutYourself() { return aboutYourself; }
    public String getAbout() { return aboutYourself; }
    public String getAboutText() { return aboutYourself; }
    public String getSummary() { return aboutYourself; }
    public String getDescription() { return aboutYourself; }
    public String getProfessionalSummary() { return aboutYourself; }
    public String getCareerObjective() { return aboutYourself; }
    public String getProfile() { return aboutYourself; }
    public String getPersonalInfo() { return aboutYourself; }
    public String getAdditionalInfo() { return aboutYourself; }
    /**
     * The only writer of the about text, so it changes all ten of its getter aliases.
     */
    public void setAboutYourself(String text) { this.aboutYourself = text; }

    // photo
    public String getProfilePicPath() { return profilePicPath; }
    /**
     * The photo path is left out of isEmailStringEmpty, so a CV with only a photo still counts as
     * empty.
     */
    public String getImagePath() { return profilePicPath; }
    public String getPhotoPath() { return profilePicPath; }
    public String getProfileImage() { return profilePicPath; }
    public String getProfileImagePath() { return profilePicPath; }
    public void setProfilePicPath(String profilePicPath) { this.profilePicPath = profilePicPath; }

    // not collected by the form
    public String getNickname() { return ""; }
    /**
     * These return a fixed "" and have no setter, so nothing stored here can change them.
     */
    public String getWebsite() { return ""; }
    public String getLinkedIn() { return ""; }
    public String getAge() { return ""; }
    public String getGender() { return ""; }
    public String getMaritalStatus() { return ""; }
    public String getNationality() { return ""; }
    public String getAreaCode() { return ""; }
    public String getCountryCode() { return ""; }
    public String getPhoneAreaCode() { return ""; }
    public String getPhoneCountryCode() { return ""; }
    public String getSecondPhoneNumber() { return ""; }
    public String getThirdPhoneNumber() { return ""; }
    public String getHomeNumber() { return ""; }
    public String getWorkNumber() { return ""; }
    public String getPinCode() { return ""; }
    public String getZipCode() { return ""; }
}
