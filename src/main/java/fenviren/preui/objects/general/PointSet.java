/*
 * An ArrayList restricted to SmallPoints pairs; it adds no behaviour of its own.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class PointSet<T extends SmallPoints> extends ArrayList<T> {
}
