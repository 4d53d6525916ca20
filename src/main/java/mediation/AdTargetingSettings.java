/*
 * Read-only accessors for request targeting: birthday, gender, keyword set, testing flag and
 * child-directed treatment.
 */
package mediation;

import java.util.Date;
import java.util.Set;

public interface AdTargetingSettings {
    Date getBirthday();

    int getGender();

    boolean isDesignedForFamilies();

    boolean isTesting();

    Set getKeywords();

    int taggedForChildDirectedTreatment();
}
