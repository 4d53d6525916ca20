/*
 * Static helpers that produce month names and text for the current date and time, using the
 * default locale and clock.
 */
package app.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class MonthUtils {
    /**
     * Delegates to numericToMonthName, so a null argument throws NullPointerException at its first
     * equalsIgnoreCase call.
     */
    public static String normalizeMonth(String month) {
        return numericToMonthName(month);
    }

    public static String currentDate() {
        // Builds a new formatter on each call, giving text in the form of a three-letter month,
        // two-digit day and four-digit year.
        return new SimpleDateFormat("MMM dd, yyyy").format(new java.util.Date());
    }

    // Month names pass through unchanged, numbers 1-12 map to short names, anything else gives "".
    private static String numericToMonthName(String monthStr) {
        // The match ignores case but returns the input untouched, so "jan" stays "jan". "Jun" and
        // "Sep" are not listed, so they fall through to parseInt, fail and give "".
        if (monthStr.equalsIgnoreCase("Jan") || monthStr.equalsIgnoreCase("Feb") || monthStr.equalsIgnoreCase("Mar") || monthStr.equalsIgnoreCase("Apr") || monthStr.equalsIgnoreCase("May") || monthStr.equalsIgnoreCase("June") || monthStr.equalsIgnoreCase("July") || monthStr.equalsIgnoreCase("Aug") || monthStr.equalsIgnoreCase("Sept") || monthStr.equalsIgnoreCase("Oct") || monthStr.equalsIgnoreCase("Nov") || monthStr.equalsIgnoreCase("Dec")) {
            return monthStr;
        }
        try {
            // "07" parses to 7 and gives "July", while " 7" with a space throws and gives "".
            switch (Integer.parseInt(monthStr)) {
                case 1:
                    return "Jan";
                case 2:
                    return "Feb";
                case 3:
                    return "Mar";
                case 4:
                    return "Apr";
                case 5:
                    return "May";
                case 6:
                    return "June";
                case 7:
                    return "July";
                case 8:
                    return "Aug";
                case 9:
                    return "Sept";
                case 10:
                    return "Oct";
                case 11:
                    return "Nov";
                case 12:
                    return "Dec";
                default:
                    return "";
            }
        } catch (Exception e) {
            // A stack trace is printed for every non-numeric input that reaches this point.
            e.printStackTrace();
            return "";
        }
    }

    // Current time in 100-second buckets.
    public static String currentTimeBucket() {
        // For example, 1234567 ms divided by 100000 gives "12".
        return String.valueOf(System.currentTimeMillis() / 100000);
    }
}
