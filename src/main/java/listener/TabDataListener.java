/*
 * Callback for code that reacts when a tab's TabData changes.
 */
package listener;

import tab.TabData;

public interface TabDataListener {
    void onTabDataChanged(TabData tabData);
}
