/*
 * Normalises profile input for three networks through one shared routine that differs only in the
 * prefix it adds and the domain it looks for.
 */
package app.util;

/**
 * Turns what the user typed for a social profile (a full link, a link without scheme, or just
 * the user name) into a profile link; blank stays blank.
 */
public abstract class SocialUrlHelper {

    public static String formatLinkedInUrl(String input) {
        return format(input, "linkedin.com/in/", "linkedin.com");
    }

    public static String formatFacebookUrl(String input) {
        return format(input, "facebook.com/", "facebook.com");
    }

    public static String formatTwitterUrl(String input) {
        return format(input, "twitter.com/", "twitter.com");
    }

    private static String format(String input, String profilePrefix, String domain) {
        String text = input.trim();
        if (text.isEmpty() || text.toLowerCase().contains(domain)) return text;
        while (text.startsWith("@") || text.startsWith("/")) text = text.substring(1);
        // "@handle" for Twitter gives "twitter.com/handle"; no scheme is added.
        return profilePrefix + text;
    }
}
