/*
 * Two callbacks: one with the whole chosen TemplateItem, and a no-argument close notice.
 */
package listener;

import model.TemplateItem;

/**
 * The template chooser: told when a template was picked, or when its preview dialog closes.
 */
public interface TemplateSelectionListener {
    void onTemplateClick(TemplateItem templateItem);

    void onClose();
}
