/*
 * Immutable event pairing a category id with whether colorful mode is on, both read through
 * getters.
 */
package event;

public class ColorfulModeEvent {
    private final int cateId;
    private final boolean colorful;

    public ColorfulModeEvent(int cateId, boolean colorful) {
        this.cateId = cateId;
        this.colorful = colorful;
    }

    public int getCateId() {
        return cateId;
    }

    public boolean isColorful() {
        return colorful;
    }
}
