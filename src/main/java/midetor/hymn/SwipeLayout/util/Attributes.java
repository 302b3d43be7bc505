/*
 * Holds a Mode enum with two values, Single and Multiple.
 */
package midetor.hymn.SwipeLayout.util;

public class Attributes {
    public enum Mode {Single, Multiple}
}
