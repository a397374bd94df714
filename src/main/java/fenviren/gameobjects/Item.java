package fenviren.gameobjects;

import fenviren.bindedobjects.Items;

/**
 * One item lying somewhere or carried, of a kind read from items.dat.
 */
public class Item {
    public Items item;

    public Item(int itemID) {
        item = Items.items.get(itemID);
    }
}
