/*
 * Holds one cover letter's five values, all set once in the constructor and serializable with the
 * rest of the CV. Only the recipient address can be read back, through getAddress; the other
 * fields have no getter here.
 */
package models;

import java.io.Serializable;

/** The cover letter as the letter form keeps it: header, recipient address, body, footer, on/off. */
public class CoverLetterModel implements Serializable {

    private String header;
    private String address;
    private String body;
    private String footer;
    private boolean enabled;

    public CoverLetterModel(String header, String address, String body, String footer, boolean enabled) {
        this.header = header;
        this.address = address;
        this.body = body;
        this.footer = footer;
        this.enabled = enabled;
    }

    public String getAddress() { return address; }
}
