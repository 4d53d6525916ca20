package app.res;

/**
 * Compile-time constant: callers inline the value, so changing it means recompiling them.
 */
public abstract class ResourceIds {

    /** A resource id. */
    public static final int resourceId = 2131230828;

}
