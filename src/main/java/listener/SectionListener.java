/*
 * One tap callback by position, plus four that each hand over a laid-out row View, one per tip
 * target.
 */
package listener;

import android.view.View;

/** The editor hub: a row was tapped, or a row the tips point at was laid out. */
public interface SectionListener {
    void onSectionSelected(int position);

    void onTemplateSelectionViewCreated(View view);

    void onPersonalInfoViewCreated(View view);

    void onCoverLetterViewCreated(View view);

    void onAddSignatureViewCreated(View view);
}
