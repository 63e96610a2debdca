/*
 * Pairs int arrays of attribute ids with index constants whose names tie each one to an array:
 * styleableSevenIndexN is position N of styleableSeven, and every index equals the number in its
 * name. The index fields are declared interleaved across arrays rather than grouped. All fields
 * are public, static and non-final, so an index stays valid only while its array keeps its order
 * and length.
 */
package app.prefs2;

// Styleable attribute arrays; each index field gives an attribute's position in its array.
public abstract class AttrIds {
   public static int styleableFiveIndex2 = 2;
   public static int styleableElevenIndex3 = 3;
   public static int styleableFiveIndex3 = 3;
   public static int styleableFiveIndex4 = 4;
   public static int styleableThirteenIndex1 = 1;
   public static int styleableSixIndex0 = 0;
   public static int styleableThirteenIndex2 = 2;
   public static int styleableSixIndex1 = 1;
   public static int styleableThirteenIndex3 = 3;
   public static int styleableSixIndex2 = 2;
   public static int styleableThirteenIndex4 = 4;
   public static int styleableSixIndex3 = 3;
   public static int styleableThirteenIndex5 = 5;
   public static int styleableThirteenIndex6 = 6;
   public static int styleableSevenIndex0 = 0;
   public static int styleableSevenIndex1 = 1;
   public static int styleableFourteenIndex0 = 0;
   public static int styleableSevenIndex2 = 2;
   public static int styleableFourteenIndex1 = 1;
   public static int styleableSevenIndex3 = 3;
   public static int styleableFourteenIndex2 = 2;
   public static int styleableSevenIndex4 = 4;
   public static int styleableFourteenIndex3 = 3;
   public static int styleableSevenIndex5 = 5;
   public static int styleableFourteenIndex4 = 4;
   public static int styleableSevenIndex6 = 6;
   public static int styleableFourteenIndex5 = 5;
   public static int styleableSevenIndex7 = 7;
   public static int styleableFourteenIndex6 = 6;
   public static int styleableSevenIndex8 = 8;
   public static int styleableFourteenIndex7 = 7;
   public static int styleableSevenIndex9 = 9;
   public static int styleableFourteenIndex8 = 8;
   public static int styleableSevenIndex10 = 10;
   public static int styleableFourteenIndex9 = 9;
   public static int styleableSevenIndex11 = 11;
   public static int styleableSevenIndex12 = 12;
   public static int styleableFifteenIndex0 = 0;
   public static int styleableSevenIndex13 = 13;
   public static int styleableFifteenIndex1 = 1;
   public static int styleableSevenIndex14 = 14;
   public static int styleableFifteenIndex2 = 2;
   public static int styleableSevenIndex15 = 15;
   public static int styleableFifteenIndex3 = 3;
   public static int styleableSevenIndex16 = 16;
   public static int styleableFifteenIndex4 = 4;
   public static int styleableSevenIndex17 = 17;
   public static int styleableFifteenIndex5 = 5;
   public static int styleableSevenIndex18 = 18;
   public static int styleableFifteenIndex6 = 6;
   public static int styleableTwoIndex0 = 0;
   public static int styleableSevenIndex19 = 19;
   public static int styleableFifteenIndex7 = 7;
   public static int styleableTwoIndex1 = 1;
   public static int styleableSevenIndex20 = 20;
   public static int styleableFifteenIndex8 = 8;
   public static int styleableTwoIndex2 = 2;
   public static int styleableSevenIndex21 = 21;
   public static int styleableFifteenIndex9 = 9;
   public static int styleableTwoIndex3 = 3;
   public static int styleableSevenIndex22 = 22;
   public static int styleableTwoIndex4 = 4;
   public static int styleableSevenIndex23 = 23;
   public static int styleableTwoIndex5 = 5;
   public static int styleableSevenIndex24 = 24;
   public static int styleableSevenIndex25 = 25;
   public static int styleableThreeIndex0 = 0;
   public static int styleableSevenIndex26 = 26;
   public static int styleableThreeIndex1 = 1;
   public static int styleableSevenIndex27 = 27;
   public static int styleableThreeIndex2 = 2;
   public static int styleableSevenIndex28 = 28;
   public static int styleableThreeIndex3 = 3;
   public static int styleableSevenIndex29 = 29;
   public static int styleableThreeIndex4 = 4;
   public static int styleableSevenIndex30 = 30;
   public static int styleableThreeIndex5 = 5;
   public static int styleableSevenIndex31 = 31;
   public static int styleableThreeIndex6 = 6;
   public static int styleableSevenIndex32 = 32;
   public static int styleableThreeIndex7 = 7;
   public static int styleableSevenIndex33 = 33;
   public static int styleableThreeIndex8 = 8;
   public static int styleableSevenIndex34 = 34;
   public static int styleableThreeIndex9 = 9;
   public static int styleableSevenIndex35 = 35;
   public static int styleableThreeIndex10 = 10;
   public static int styleableThreeIndex11 = 11;
   public static int styleableFourIndex0 = 0;
   public static int styleableTenIndex1 = 1;
   public static int styleableTenIndex2 = 2;
   public static int styleableFiveIndex0 = 0;
   public static int styleableFiveIndex1 = 1;
   public static int styleableElevenIndex2 = 2;
   /**
    * Two entries; no index field in this class points into it.
    */
   public static int[] styleableOne = new int[]{16843534, 2130969472};
   /**
    * Six entries, covered by styleableTwoIndex0 to styleableTwoIndex5. The same ids appear in
    * styleableFourteen at positions 0, 1, 2, 5, 6 and 7, so entry 3 here is entry 5 there, and
    * indices must not be swapped between arrays.
    */
   public static int[] styleableTwo = new int[]{16843247, 16843248, 16843249, 2130968927, 2130969551, 2130969552};
   /**
    * Twelve entries, each with a field, from styleableThreeIndex0 to styleableThreeIndex11.
    */
   public static int[] styleableThree = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968920, 2130968921, 2130968922, 2130968926, 2130969362, 2130969412};
   /**
    * Single entry at styleableFourIndex0; the same id is the last entry of styleableFive, at index
    * 4.
    */
   public static int[] styleableFour = new int[]{2130969721};
   /**
    * Equals styleableSix plus one trailing id, so indices 0 to 3 name the same ids in both arrays
    * and styleableFiveIndex4 reaches the extra one.
    */
   public static int[] styleableFive = new int[]{16842930, 16843256, 2130968979, 2130968980, 2130969721};
   /**
    * Four entries, covered by styleableSixIndex0 to styleableSixIndex3.
    */
   public static int[] styleableSix = new int[]{16842930, 16843256, 2130968979, 2130968980};
   /**
    * Thirty-six entries with a field for each, so styleableSevenIndex35 selects the last one.
    */
   public static int[] styleableSeven = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968623, 2130968625, 2130968914, 2130968917, 2130968967, 2130968969, 2130969069, 2130969096, 2130969101, 2130969123, 2130969153, 2130969164, 2130969374, 2130969401, 2130969471, 2130969482, 2130969497, 2130969550, 2130969672, 2130969734};
   /**
    * Four entries with no index fields; its contents match styleableNine exactly.
    */
   public static int[] styleableEight = new int[]{16842994, 16843049, 16843050, 2130968624};
   /**
    * Same four ids in the same order as styleableEight.
    */
   public static int[] styleableNine = new int[]{16842994, 16843049, 16843050, 2130968624};
   /**
    * Three entries; only positions 1 and 2 have fields here.
    */
   public static int[] styleableTen = new int[]{16843239, 2130969118, 2130969375};
   /**
    * Four entries; only positions 2 and 3 have fields, styleableElevenIndex2 and
    * styleableElevenIndex3.
    */
   public static int[] styleableEleven = new int[]{16843039, 16843040, 2130969309, 2130969313};
   /**
    * Seventeen entries with no index fields here; ThemeResIds repeats ten of these ids
    * individually.
    */
   public static int[] styleableTwelve = new int[]{2130968739, 2130968923, 2130968955, 2130968960, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969469, 2130969556, 2130969557};
   /**
    * Seven entries; fields cover positions 1 to 6, and position 0 has none.
    */
   public static int[] styleableThirteen = new int[]{16842994, 16843062, 2130968618, 2130969317, 2130969468, 2130969489, 2130969718};
   /**
    * Ten entries, indexed 0 to 9; the contents match styleableFifteen.
    */
   public static int[] styleableFourteen = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968927, 2130969551, 2130969552, 2130969560, 2130969561};
   /**
    * Ten entries, identical to styleableFourteen, indexed by styleableFifteenIndex0 to
    * styleableFifteenIndex9.
    */
   public static int[] styleableFifteen = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968927, 2130969551, 2130969552, 2130969560, 2130969561};
}
