/*
 * A growable list of TBoolean holders that adds no members of its own.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class BooleanList extends ArrayList<TBoolean> {
}
