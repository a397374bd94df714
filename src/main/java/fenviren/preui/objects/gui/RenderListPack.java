/*
 * Enabling one list through the pack disables every other list it holds; each added list records
 * the pack in inPack.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

/**
 * Render lists of which one is shown at a time.
 */
public class RenderListPack {
    public ArrayList<RenderList> lists = new ArrayList<RenderList>();

    public void add(RenderList list) {
        lists.add(list);
        list.inPack = this;
    }

    public void enableList(RenderList list) {
        // Enables first, then disables the rest, skipping this list.
        list.enableList();
        disableOtherLists(list);
    }

    public void disableOtherLists(RenderList list) {
        for (RenderList other : lists) {
            if (other != list) other.disableList();
        }
    }
}
