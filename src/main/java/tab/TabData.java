/*
 * Empty class that TabDataListener receives when tab data changes.
 */
package tab;

public class TabData {
}
