/*
 * One callback that receives only the selected item's position in its list.
 */
package listener;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
