/*
 * Holds one report's ten text fields, all set once through the constructor and only read back
 * through getters, since there are no setters.
 */
package app.model;

/**
 * One feedback or bug report as it is stored in the database under app_review.
 */
public class FeedbackData {
    private String userName;
    private String userEmail;
    private String message;
    private String selectedSku;
    private String appVersion;
    private String osVersion;
    private String language;
    private String phoneName;
    private String country;
    private String time;

    /**
     * All ten parameters are Strings taken by position, so swapping two, such as appVersion and
     * osVersion, still compiles and stores each value under the wrong field. time is likewise a
     * string in whatever format the caller passes.
     */
    public FeedbackData(String userName, String userEmail, String message, String selectedSku, String appVersion,
                        String osVersion, String language, String phoneName, String country, String time) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.message = message;
        this.selectedSku = selectedSku;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.language = language;
        this.phoneName = phoneName;
        this.country = country;
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getMessage() {
        return message;
    }

    public String getSelectedSku() {
        return selectedSku;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getCountry() {
        return country;
    }

    public String getTime() {
        return time;
    }
}
