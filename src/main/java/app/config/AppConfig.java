/*
 * Holds a flat set of Integer, Boolean and String settings in mutable fields, with no logic beyond
 * getting and setting them. An instance is filled either by the no-argument constructor followed
 * by setters, or all at once by the long positional constructor, which sets every field. Every
 * field is a boxed type or a String, so any of them can be null when unset. No getter supplies a
 * default or checks a value. Each field has exactly one getter and one setter, though a few
 * accessor names differ from their field names.
 */
package app.config;

/**
 * There are no equals, hashCode or toString overrides, so two instances holding the same values
 * are still unequal under equals.
 */
public class AppConfig {
    /**
     * Boolean fields are boxed, so an unset value is null, and unboxing it in a condition such as
     * if (config.getShow_ads()) throws NullPointerException.
     */
    private Boolean adinstal;
    /**
     * Integer fields likewise stay null until set, and comparing two of them with == compares
     * references, which matches values only inside the small range Integer caches.
     */
    private Integer app_version_code;
    private Boolean compulsory_update_required;
    private Integer compulsory_update_min_ver;
    private Integer isUpdateOrPromo;
    private Integer isFreeCounter;
    private Integer vidAdViewCount;
    private Integer unlock_coins;
    private Boolean show_ads;
    private Boolean show_ads_banner;
    private Boolean full_version_special_offer;
    private Boolean hackable_enabled;
    private Boolean show_water_mark;
    private Boolean show_rewarded;
    private Boolean isBeta;
    private Boolean rating_banner;

    /**
     * String fields are stored exactly as given, with no trimming and no check for empty text.
     */
    private String message;
    private String message_ad;
    private String short_message;
    private String promo_link;
    private String promo_button;
    private String hacker_app;
    private String show_rewarded_url;
    private String tList;
    private String poor;

    /**
     * Leaves all twenty-five fields null, so every value has to arrive later through the setters.
     */
    public AppConfig() {
    }

    // The fourteenth argument is accepted but not stored.
    public AppConfig(Integer app_version_code, Integer compulsory_update_min_ver, Integer isUpdateOrPromo, Integer isFreeCounter, Integer vidAdViewCount, Integer unlock_coins, Boolean compulsory_update_required, Boolean show_ads, Boolean show_ads_banner, Boolean full_version_special_offer, Boolean hackable_enabled, Boolean show_water_mark, String message, String unused, String short_message, String promo_link, String promo_button, String message_ad, String hacker_app, Boolean show_rewarded, String show_rewarded_url, Boolean isBeta, Boolean rating_banner, String poor, String tList, Boolean adinstal) {
        // The assignments follow neither the parameter order nor the field order, but each of the
        // twenty-five fields is set exactly once from its same-named parameter.
        this.app_version_code = app_version_code;
        this.compulsory_update_min_ver = compulsory_update_min_ver;
        this.isUpdateOrPromo = isUpdateOrPromo;
        this.isFreeCounter = isFreeCounter;
        this.vidAdViewCount = vidAdViewCount;
        this.unlock_coins = unlock_coins;
        this.compulsory_update_required = compulsory_update_required;
        this.show_ads = show_ads;
        this.show_ads_banner = show_ads_banner;
        this.full_version_special_offer = full_version_special_offer;
        this.hackable_enabled = hackable_enabled;
        this.show_water_mark = show_water_mark;
        this.message = message;
        this.message_ad = message_ad;
        this.short_message = short_message;
        this.promo_link = promo_link;
        this.promo_button = promo_button;
        this.hacker_app = hacker_app;
        // tList comes from the last String parameter and poor from the one just before it. Both
        // are Strings, so swapping them at a call site still compiles and silently crosses the two
        // values.
        this.tList = tList;
        this.show_rewarded = show_rewarded;
        this.show_rewarded_url = show_rewarded_url;
        this.isBeta = isBeta;
        this.rating_banner = rating_banner;
        this.poor = poor;
        this.adinstal = adinstal;
    }

    /**
     * Each getter returns the stored reference unchanged, which may be null.
     */
    public Boolean getAdinstal() {
        return adinstal;
    }

    public Integer getApp_version_code() {
        return app_version_code;
    }

    /**
     * Reads the isBeta field. The accessor pair is getBeta/setBeta rather than following the field
     * name.
     */
    public Boolean getBeta() {
        return isBeta;
    }

    public Integer getCompulsory_update_min_ver() {
        return compulsory_update_min_ver;
    }

    public Boolean getCompulsory_update_required() {
        return compulsory_update_required;
    }

    public Boolean getFull_version_special_offer() {
        return full_version_special_offer;
    }

    public Boolean getHackable_enabled() {
        return hackable_enabled;
    }

    public String getHacker_app() {
        return hacker_app;
    }

    public Integer getIsFreeCounter() {
        return isFreeCounter;
    }

    public Integer getIsUpdateOrPromo() {
        return isUpdateOrPromo;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_ad() {
        return message_ad;
    }

    public String getPoor() {
        return poor;
    }

    public String getPromo_button() {
        return promo_button;
    }

    public String getPromo_link() {
        return promo_link;
    }

    public Boolean getRating_banner() {
        return rating_banner;
    }

    public String getShort_message() {
        return short_message;
    }

    public Boolean getShow_ads() {
        return show_ads;
    }

    public Boolean getShow_ads_banner() {
        return show_ads_banner;
    }

    public Boolean getShow_rewarded() {
        return show_rewarded;
    }

    public String getShow_rewarded_url() {
        return show_rewarded_url;
    }

    public Boolean getShow_water_mark() {
        return show_water_mark;
    }

    public Integer getUnlock_coins() {
        return unlock_coins;
    }

    public Integer getVidAdViewCount() {
        return vidAdViewCount;
    }

    /**
     * The accessor keeps the field's lower-case t, which gives the names gettList and settList.
     */
    public String gettList() {
        return tList;
    }

    /**
     * Setters accept null and overwrite the field without any check.
     */
    public void setAdinstal(Boolean adinstal) {
        this.adinstal = adinstal;
    }

    public void setApp_version_code(Integer app_version_code) {
        this.app_version_code = app_version_code;
    }

    /**
     * Writes isBeta, the same field that getBeta reads.
     */
    public void setBeta(Boolean beta) {
        isBeta = beta;
    }

    public void setCompulsory_update_min_ver(Integer compulsory_update_min_ver) {
        this.compulsory_update_min_ver = compulsory_update_min_ver;
    }

    public void setCompulsory_update_required(Boolean compulsory_update_required) {
        this.compulsory_update_required = compulsory_update_required;
    }

    public void setFull_version_special_offer(Boolean full_version_special_offer) {
        this.full_version_special_offer = full_version_special_offer;
    }

    public void setHackable_enabled(Boolean hackable_enabled) {
        this.hackable_enabled = hackable_enabled;
    }

    public void setHacker_app(String hacker_app) {
        this.hacker_app = hacker_app;
    }

    public void setIsFreeCounter(Integer isFreeCounter) {
        this.isFreeCounter = isFreeCounter;
    }

    public void setIsUpdateOrPromo(Integer isUpdateOrPromo) {
        this.isUpdateOrPromo = isUpdateOrPromo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage_ad(String message_ad) {
        this.message_ad = message_ad;
    }

    public void setPoor(String poor) {
        this.poor = poor;
    }

    public void setPromo_button(String promo_button) {
        this.promo_button = promo_button;
    }

    public void setPromo_link(String promo_link) {
        this.promo_link = promo_link;
    }

    public void setRating_banner(Boolean rating_banner) {
        this.rating_banner = rating_banner;
    }

    public void setShort_message(String short_message) {
        this.short_message = short_message;
    }

    public void setShow_ads(Boolean show_ads) {
        this.show_ads = show_ads;
    }

    public void setShow_ads_banner(Boolean show_ads_banner) {
        this.show_ads_banner = show_ads_banner;
    }

    public void setShow_rewarded(Boolean show_rewarded) {
        this.show_rewarded = show_rewarded;
    }

    public void setShow_rewarded_url(String show_rewarded_url) {
        this.show_rewarded_url = show_rewarded_url;
    }

    public void setShow_water_mark(Boolean show_water_mark) {
        this.show_water_mark = show_water_mark;
    }

    public void setUnlock_coins(Integer unlock_coins) {
        this.unlock_coins = unlock_coins;
    }

    public void setVidAdViewCount(Integer vidAdViewCount) {
        this.vidAdViewCount = vidAdViewCount;
    }

    public void settList(String tList) {
        this.tList = tList;
    }
}
