package ads.loader;

import ads.core.AdCallback;

/**
 * Common base type for the callbacks passed to the ad load and init tasks.
 */
public abstract class BaseAdTask extends AdCallback {
}
