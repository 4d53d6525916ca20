/*
 * Static checks that tell whether a record has anything to show in a given section; each one
 * returns true as soon as one of its fields is non-blank after trimming.
 */
package app.pdf.signature;

import additional.AdditionalInfoModel;
import about.AboutInfo;

public abstract class ContactInfoChecks {

    /**
     * Whitespace-only street, city and country count as absent, so three fields of "  " yield
     * false.
     */
    public static boolean hasAddress(AboutInfo aboutInfo) {
        return !aboutInfo.getStreet().trim().isEmpty() ||
                !aboutInfo.getCity().trim().isEmpty() ||
                !aboutInfo.getCountry().trim().isEmpty();
    }

    /**
     * True when any one of day, month or year is filled, even if the other two are blank.
     */
    public static boolean hasBirthDate(AboutInfo aboutInfo) {
        return !aboutInfo.getBirthDay().trim().isEmpty() ||
                !aboutInfo.getBirthMonth().trim().isEmpty() ||
                !aboutInfo.getBirthYear().trim().isEmpty();
    }

    /**
     * The six text sections of the additional information (the templates draw this block under
     * the check).
     */
    public static boolean hasAdditionalInfo(AdditionalInfoModel additionalInfoModel) {
        return !additionalInfoModel.getSkills().trim().isEmpty() ||
                !additionalInfoModel.getLanguages().trim().isEmpty() ||
                !additionalInfoModel.getReferences().trim().isEmpty() ||
                !additionalInfoModel.getInterests().trim().isEmpty() ||
                !additionalInfoModel.getOtherCourses().trim().isEmpty() ||
                !additionalInfoModel.getAwards().trim().isEmpty();
    }

    /**
     * Only the LinkedIn, Facebook and Twitter fields are checked.
     */
    public static boolean hasSocialLinks(AdditionalInfoModel additionalInfoModel) {
        return !additionalInfoModel.getLinkedIn().trim().isEmpty() ||
                !additionalInfoModel.getFacebook().trim().isEmpty() ||
                !additionalInfoModel.getTwitter().trim().isEmpty();
    }
}
