/*
 * Two more public floats, each 0 until a column pass assigns it.
 */
package renderdata;

/**
 * Drawn columns: their width and the y coordinate of the zero line they rise from.
 */
public class ColumnRenderPassData extends XyRenderPassData {

    public float columnWidth;
    public float zeroLineY;
}
