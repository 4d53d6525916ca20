/*
 * A public mutable static, so any assignment changes the width for every later reader.
 */
package layout;

/**
 * Total width of a template's main table, in points; the page is made this wide.
 */
public class PageLayout {
    public static float pageWidth = 600;
}
