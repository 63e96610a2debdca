/*
 * The number after Attr in each name is that id's position in AttrIds.styleableTwelve, so
 * styleableTwelveAttr14 is entry 14 there. Positions 5 to 10 and 13 have no field.
 */
package app.prefs2;

// Attribute ids; each of them is also listed in AttrIds.styleableTwelve.
public abstract class ThemeResIds {
   public static int styleableTwelveAttr0 = 2130968739;
   public static int styleableTwelveAttr1 = 2130968923;
   public static int styleableTwelveAttr2 = 2130968955;
   public static int styleableTwelveAttr3 = 2130968960;
   public static int styleableTwelveAttr4 = 2130969414;
   public static int styleableTwelveAttr11 = 2130969421;
   public static int styleableTwelveAttr12 = 2130969422;
   public static int styleableTwelveAttr14 = 2130969469;
   public static int styleableTwelveAttr15 = 2130969556;
   public static int styleableTwelveAttr16 = 2130969557;
}
