/*
 * Holds a numeric attribute resource id in a mutable static field.
 */
package resources;

public abstract class AttrIds {
    public static int attrId = 2130969441;
}
