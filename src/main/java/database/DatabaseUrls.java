/*
 * Returns one fixed Firebase Realtime Database URL for each of four roles: primary, version,
 * backup and regional. Each getter returns a constant string and keeps no state.
 */
package database;

public abstract class DatabaseUrls {

    public static String getPrimaryUrl() {
        return "https://YOUR_PROJECT_ID.firebaseio.com";
    }

    public static String getVersionUrl() {
        return "https://YOUR_PROJECT_ID-version.firebaseio.com";
    }

    public static String getBackupUrl() {
        return "https://YOUR_PROJECT_ID-backup.firebaseio.com";
    }

    public static String getRegionalUrl() {
        return "https://YOUR_PROJECT_ID-regional.firebaseio.com";
    }
}
