/*
 * Holds the additional-information section of a CV as ten strings that the constructor sets all at
 * once. Many differently named getters read the same field, and several setters have names that do
 * not match the field they write. A template asking for one of the unlisted names gets an empty
 * string. isEmpty, and its alias, checks whether anything was entered across all ten fields.
 */
package additional;

import java.io.Serializable;

/**
 * The "additional information" section, in the order the form passes it. Callers read the same
 * field under several names; each alias below reads one of the ten fields. Names for data the form
 * does not collect give "".
 */
public class AdditionalInfoModel implements Serializable {

    /**
     * Each field is stored as given, with no trimming or null handling.
     */
    private String skills;
    private String language;
    private String references;
    private String interest;
    private String otherCourses;
    private String linkedInProfile;
    private String facebookProfile;
    private String twitterProfile;
    private String awards;
    private String personalWebsite;

    /**
     * The arguments must follow this order exactly, since each one lands in the field at the same
     * place.
     */
    public AdditionalInfoModel(String skills, String language, String references, String interest,
                               String otherCourses, String linkedInProfile, String facebookProfile,
                               String twitterProfile, String awards, String personalWebsite) {
        this.skills = skills;
        this.language = language;
        this.references = references;
        this.interest = interest;
        this.otherCourses = otherCourses;
        this.linkedInProfile = linkedInProfile;
        this.facebookProfile = facebookProfile;
        this.twitterProfile = twitterProfile;
        this.awards = awards;
        this.personalWebsite = personalWebsite;
    }

    /** True when every field is blank. */
    public boolean isEmpty() {
        // Whitespace-only fields count as blank; for example, skills "  " with every other field
        // "" trims to "" and gives true. A null field concatenates as "null" and makes the result
        // false.
        return (skills + language + references + interest + otherCourses + linkedInProfile
                + facebookProfile + twitterProfile + awards + personalWebsite).trim().isEmpty();
    }

    /**
     * The same test as isEmpty, under another name.
     */
    public boolean isOtherInfoModelEmailEmpty() { return isEmpty(); }

    // skills
    public String getSkills() { return skills; }
    public String getExpertise() { return skills; }
    public String getStrengths() { return skills; }
    public String getSoftware() { return skills; }
    public String getTools() { return skills; }
    public String getSpecialization() { return skills; }
    public String getQualification() { return skills; }
    public void setSkills(String skills) { this.skills = skills; }

    // languages
    public String getLanguage() { return language; }
    public String getLanguages() { return language; }
    public void setLanguage(String language) { this.language = language; }

    // references
    public String getReferences() { return references; }
    /**
     * getOtherTitle and setOtherTitle read and write the references field.
     */
    public String getOtherTitle() { return references; }
    public void setOtherTitle(String text) { this.references = text; }

    // interests
    public String getInterest() { return interest; }
    public String getInterests() { return interest; }
    public String getHobbies() { return interest; }
    public String getActivities() { return interest; }
    public String getExtracurricular() { return interest; }
    /**
     * getProfSummary returns the interests text, and setProfSummary writes it.
     */
    public String getProfSummary() { return interest; }
    public void setProfSummary(String text) { this.interest = text; }

    // other courses
    public String getOtherCourses() { return otherCourses; }
    public String getCertificates() { return otherCourses; }
    public String getCertifications() { return otherCourses; }
    public String getInternships() { return otherCourses; }
    public String getMemberships() { return otherCourses; }
    public String getParticipations() { return otherCourses; }
    public String getVolunteering() { return otherCourses; }
    public String getOtherText() { return otherCourses; }
    /**
     * setOtherDescription writes otherCourses, so getCertificates, getInternships, getOtherText
     * and the rest all change with it.
     */
    public void setOtherDescription(String text) { this.otherCourses = text; }

    // LinkedIn
    public String getLinkedInProfile() { return linkedInProfile; }
    public String getLinkedIn() { return linkedInProfile; }
    public String getLinkedin() { return linkedInProfile; }
    public String getSocialProfile() { return linkedInProfile; }
    public String getSocial() { return linkedInProfile; }
    public String getLinks() { return linkedInProfile; }
    public String getLink() { return linkedInProfile; }
    public String getLinkInfo() { return linkedInProfile; }
    /**
     * setAccomplishment writes the LinkedIn field, which every link alias above reads.
     */
    public void setAccomplishment(String text) { this.linkedInProfile = text; }

    // Facebook
    public String getFacebookProfile() { return facebookProfile; }
    public String getFacebook() { return facebookProfile; }
    /**
     * setPublication writes the Facebook field.
     */
    public void setPublication(String text) { this.facebookProfile = text; }

    // Twitter
    public String getTwitterProfile() { return twitterProfile; }
    public String getTwitter() { return twitterProfile; }
    /**
     * setImpAchievements writes the Twitter field.
     */
    public void setImpAchievements(String text) { this.twitterProfile = text; }

    // awards
    public String getAwards() { return awards; }
    public String getAchievements() { return awards; }
    public String getAccomplishments() { return awards; }
    /**
     * getStatus returns the awards text.
     */
    public String getStatus() { return awards; }
    public void setAward(String awards) { this.awards = awards; }

    // website
    public String getPersonalWebsite() { return personalWebsite; }
    public String getWebsite() { return personalWebsite; }
    public String getWebsiteUrl() { return personalWebsite; }
    public String getWebsiteLabel() { return personalWebsite; }
    public String getPortfolio() { return personalWebsite; }
    /**
     * setVolunteer writes the website field, which getWebsite, getWebsiteUrl, getWebsiteLabel and
     * getPortfolio read.
     */
    public void setVolunteer(String text) { this.personalWebsite = text; }

    // not collected by the form
    public String getAdditionalDetails() { return ""; }
    public String getAdditionalInfo() { return ""; }
    public String getAdditionalInfo1() { return ""; }
    public String getAdditionalInfo2() { return ""; }
    public String getAdditionalInfo3() { return ""; }
    public String getAdditionalNotes() { return ""; }
    /**
     * AboutInfo.getAddress returns the street address, but this one is always "".
     */
    public String getAddress() { return ""; }
    public String getAddress1() { return ""; }
    public String getAddress2() { return ""; }
    public String getAddressLine2() { return ""; }
    public String getStreet() { return ""; }
    public String getRegion() { return ""; }
    public String getPostalCode() { return ""; }
    public String getCountry() { return ""; }
    public String getLocation() { return ""; }
    public String getBankAccount() { return ""; }
    public String getBirthDate() { return ""; }
    public String getBirthPlace() { return ""; }
    public String getBirthday() { return ""; }
    public String getPlaceOfBirth() { return ""; }
    public String getBottomNote() { return ""; }
    public String getFooterNote() { return ""; }
    public String getFooterText() { return ""; }
    public String getCareerPath() { return ""; }
    public String getContactDetail() { return ""; }
    public String getDeclaration() { return ""; }
    public String getDisability() { return ""; }
    public String getDisease() { return ""; }
    public String getDocuments() { return ""; }
    public String getDriverLicense() { return ""; }
    public String getDrivingLicence() { return ""; }
    public String getDrivingLicense() { return ""; }
    /**
     * Email and phone are held in AboutInfo; here they always give "".
     */
    public String getEmail() { return ""; }
    public String getPhone() { return ""; }
    public String getPhoneNumber() { return ""; }
    public String getSkype() { return ""; }
    public String getGitHub() { return ""; }
    public String getGithub() { return ""; }
    public String getInstagram() { return ""; }
    public String getExtra() { return ""; }
    public String getExtraInfo() { return ""; }
    public String getExtraText() { return ""; }
    public String getExtraTitle() { return ""; }
    public String getFirstDetail() { return ""; }
    public String getSecondDetail() { return ""; }
    public String getThirdDetail() { return ""; }
    public String getFourthDetail() { return ""; }
    public String getFifthDetail() { return ""; }
    public String getSixthDetail() { return ""; }
    public String getFirstLeftDetail() { return ""; }
    public String getSecondLeftDetail() { return ""; }
    public String getThirdLeftDetail() { return ""; }
    public String getFirstRightDetail() { return ""; }
    public String getSecondRightDetail() { return ""; }
    public String getThirdRightDetail() { return ""; }
    public String getGender() { return ""; }
    public String getIdNumber() { return ""; }
    public String getMaritalStatus() { return ""; }
    public String getNationality() { return ""; }
    public String getNote() { return ""; }
    public String getObjective() { return ""; }
    public String getPassport() { return ""; }
    public String getPassportNumber() { return ""; }
    public String getPersonalDetails() { return ""; }
    public String getPhotography() { return ""; }
    public String getPublicationDetails() { return ""; }
    public String getPublicationSubtitle() { return ""; }
    public String getPublicationTitle() { return ""; }
    public String getReligion() { return ""; }
    public String getSignatureText() { return ""; }
    public String getSmoker() { return ""; }
    
    /**
     * AboutInfo.getSummary returns the about text, but this model's getSummary is always "".
     */
    public String getSummary() { return ""; }
    public String getTags() { return ""; }
    public String getTravelInfo() { return ""; }
    public String getVehicle() { return ""; }
    public String getWorkInfo() { return ""; }
}
