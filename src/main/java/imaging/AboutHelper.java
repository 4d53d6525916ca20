/*
 * Builds display strings from the AboutInfo held in CvDataCache under "ABOUT_MODEL" for the form
 * activity from AppContextHolder.
 */
package imaging;

import com.elneno.cvmaker.singleton.CvDataCache;

import app.context.AppContextHolder;
import about.AboutInfo;

public abstract class AboutHelper {

    public static AboutInfo getAboutModel2() {

        AboutInfo aboutData;

        aboutData = CvDataCache.get(AppContextHolder.getFormActivity(), "ABOUT_MODEL").getAboutModel();

        return aboutData;
    }

    public static String getAboutText() {

        String text = "";

        // Any exception, such as a null cache entry or model, is printed and the empty string
        // returned instead.
        try {
            AboutInfo aboutData = CvDataCache.get(AppContextHolder.getFormActivity(), "ABOUT_MODEL").getAboutModel();

            // Four lines result: full name, then "address, city, country", then phone, then email;
            // a null field appears as the text "null".
            text = aboutData.getFirstName() + " " + aboutData.getLastName() + "\n" + aboutData.getAddress() + ", " + aboutData.getCity() + ", " + aboutData.getCountry() + "\n" + aboutData.getPhone() + "\n" + aboutData.getEmail();

            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return text;
    }

    public static String getAboutTitle() {

        // Unlike getAboutText, nothing is caught here, so a missing model throws to the caller.
        AboutInfo aboutData = getAboutModel2();

        String title;

        title = aboutData.getFirstName() + " " + aboutData.getLastName();

        return title;
    }
}
