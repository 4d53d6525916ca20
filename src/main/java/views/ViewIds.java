/*
 * A literal id, not a generated resource; both copies must change together.
 */
package views;

public abstract class ViewIds {
    // The same id as imaging.LayoutHelper.bannerViewId, which hides this view again.
    public static final int AD_CONTAINER_ID = 2345241;
}
