/*
 * Plain holder for five user strings. They can be read and written one by one through getters and
 * setters, or set together by the full constructor. No check or conversion is done, and any value,
 * including null, is stored as given.
 */
package resume;

public class UserData {
    private String user_info;

    private String signed_user_info;

    private String user_profile;

    private String user_cover_letter;

    private String user_settings;

    /**
     * Leaves all five fields null until the setters are called.
     */
    public UserData() {
    }

    public String getSigned_user_info() {
        return signed_user_info;
    }

    public String getUser_cover_letter() {
        return user_cover_letter;
    }

    public String getUser_info() {
        return user_info;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public String getUser_settings() {
        return user_settings;
    }

    public void setSigned_user_info(String signed_user_info) {
        this.signed_user_info = signed_user_info;
    }

    public void setUser_cover_letter(String user_cover_letter) {
        this.user_cover_letter = user_cover_letter;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }

    public void setUser_settings(String user_settings) {
        this.user_settings = user_settings;
    }

    /**
     * The arguments follow the field order: info, signed info, profile, cover letter, settings.
     * Swapping two strings still compiles but stores them in the wrong fields.
     */
    public UserData(String user_info, String signed_user_info, String user_profile, String user_cover_letter, String user_settings) {
        this.user_info = user_info;
        this.signed_user_info = signed_user_info;
        this.user_profile = user_profile;
        this.user_cover_letter = user_cover_letter;
        this.user_settings = user_settings;
    }


}
