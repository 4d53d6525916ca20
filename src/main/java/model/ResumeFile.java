/*
 * A mutable name and path pair. The empty constructor lets it be built first and filled by
 * setters, leaving both fields null until then.
 */
package model;

/**
 * A saved resume PDF: its display name and its path (a content Uri string from API 29 on).
 */
public class ResumeFile {
    private String name;
    private String path;

    public ResumeFile() {
    }

    public ResumeFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
