/*
 * The name a new CV's template is set to, which must match the first free template's name
 * character for character.
 */
package templates;

/** The template a new CV starts with: the first free one, as the template lists name it. */
public abstract class SyncOptions {
    public static final String DEFAULT_TEMPLATE_NAME = "Template - 1";
}
