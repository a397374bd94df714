/*
 * Empty class that holds no fields or methods.
 */
package fenviren.objects.creatures;

public class EquipmentSlot {
}
