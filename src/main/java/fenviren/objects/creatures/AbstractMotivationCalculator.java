/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package fenviren.objects.creatures;

public abstract class AbstractMotivationCalculator {
}
