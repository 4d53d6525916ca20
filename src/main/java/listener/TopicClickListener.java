/*
 * One callback carrying only the position, not the tapped item itself.
 */
package listener;

/**
 * Host of a topic list (the home tiles); told the adapter position of the tapped row.
 */
public interface TopicClickListener {
    void onTopicClicked(int position);
}
