package app.pdf.signature;

import additional.AdditionalInfoModel;
import about.AboutInfo;

/**
 * Each check is true when at least one field is non-blank after trimming. trim is called directly,
 * so every getter must return a non-null string.
 */
public abstract class ContactInfoChecks {

    public static boolean hasPersonalInfo(AboutInfo aboutInfo) {
        return !aboutInfo.getFullName().trim().isEmpty() ||
                !aboutInfo.getNickname().trim().isEmpty() ||
                !aboutInfo.getHeadline().trim().isEmpty();
    }

    public static boolean hasContactDetails(AboutInfo aboutInfo) {
        return !aboutInfo.getPhone().trim().isEmpty() ||
                !aboutInfo.getEmail().trim().isEmpty() ||
                !aboutInfo.getWebsite().trim().isEmpty();
    }

    /**
     * An address counts when any one of its six parts is non-blank, including the second line.
     */
    public static boolean hasAddressInfo(AdditionalInfoModel additionalInfoModel) {
        return !additionalInfoModel.getStreet().trim().isEmpty() ||
                !additionalInfoModel.getCity().trim().isEmpty() ||
                !additionalInfoModel.getRegion().trim().isEmpty() ||
                !additionalInfoModel.getPostalCode().trim().isEmpty() ||
                !additionalInfoModel.getCountry().trim().isEmpty() ||
                !additionalInfoModel.getAddressLine2().trim().isEmpty();
    }

    public static boolean hasExtraInfo(AdditionalInfoModel additionalInfoModel) {
        return !additionalInfoModel.getHobbies().trim().isEmpty() ||
                !additionalInfoModel.getLanguages().trim().isEmpty() ||
                !additionalInfoModel.getReferences().trim().isEmpty();
    }
}
