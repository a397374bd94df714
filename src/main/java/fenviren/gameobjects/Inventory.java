package fenviren.gameobjects;

import java.util.ArrayList;

/**
 * The items of a tile or a unit.
 */
public class Inventory {
    public ArrayList<Item> items = new ArrayList<>();

    public void addItemByID(int itemID) {
        items.add(new Item(itemID));
    }

    public boolean hasItem(int itemID) {
        for (Item i : items) {
            if (i.item.ID == itemID) return true;
        }
        return false;
    }
}
