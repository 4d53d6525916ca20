/*
 * Descriptor element and container that also exposes a font name.
 */
package descriptor.model;

public interface FontOption extends DescriptorContainer, DescriptorElement
{
    String getFontName();
}
