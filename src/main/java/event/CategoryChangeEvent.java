/*
 * Event carrying one int type; PagerHostFragmentN.onCategoryChange is the subscriber method that
 * receives it.
 */
package event;

public class CategoryChangeEvent {
    public final int type;

    public CategoryChangeEvent(int type) {
        this.type = type;
    }
}
