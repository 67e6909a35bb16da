/*
 * Immutable event holding a tab position and a banner index, both read through getters.
 */
package event;

public class TagBannerSwitchEvent {
    private final int tabPosition;
    private final int bannerIndex;

    public TagBannerSwitchEvent(int tabPosition, int bannerIndex) {
        this.tabPosition = tabPosition;
        this.bannerIndex = bannerIndex;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public int getBannerIndex() {
        return bannerIndex;
    }
}
