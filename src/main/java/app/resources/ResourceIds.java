/*
 * Holds fixed tables of integers and no logic. The int fields are zero-based positions, the int[]
 * fields are lists of attribute ids, and the last four ints come from R.styleable. A caller pairs
 * one array with an index to read or find one attribute. A position only has meaning within the
 * array it was chosen for, because the same id sits at different positions in different arrays.
 * All values are set by static initializers, in textual order, when the class is first
 * initialized, so touching any field builds every array. Every field is public static and not
 * final, so any class can overwrite a value or an array element, and all later readers see the
 * change.
 */
package app.resources;

// Attribute index constants and the styleable attribute id arrays they index into.
public abstract class ResourceIds {
  /**
   * Names combine a letter, an optional Lower prefix and an optional digit, and many of them form
   * runs that rise by one per letter. The suffix-0 run starts at indexLowerA0 = 0, climbs to
   * indexLowerL0 = 11 and continues here from indexA0 = 12 up to indexI0 = 20. Because no field is
   * final, none of these is a compile-time constant, so none can serve as a switch case label.
   */
  public static int indexA0 = 12;
  /**
   * indexA1 = 40 and indexB1 = 41 follow the Lower suffix-1 run, which goes from indexLowerA1 = 13
   * to indexLowerY1 = 37 and then indexLowerZ1 = 39. An array read with indexB1 needs at least 42
   * entries, or the access throws ArrayIndexOutOfBoundsException.
   */
  public  static int indexA1 = 40;
  /**
   * This suffix-2 run rises by one from indexA2 = 8 to indexE2 = 12, then steps to indexF2 = 15
   * and indexG2 = 16. The values are positions, so a run need not be contiguous.
   */
  public  static int indexA2 = 8;
  /**
   * indexA3 = 2 starts a run that climbs by one to indexO3 = 16 and resumes at indexP3 = 19 and
   * indexQ3 = 20. indexA3 and indexA6 both hold 2, and equal values name the same slot only when
   * they are applied to the same array.
   */
  public  static int indexA3 = 2;
  /**
   * This suffix-5 series continues from the Lower letters: indexLowerN5 = 0 through indexLowerZ5 =
   * 12, then indexA5 = 13. It rises by one to indexO5 = 27 and resumes at indexP5 = 30 through
   * indexT5 = 34.
   */
  public  static int indexA5 = 13;
  /**
   * indexA6 = 2 through indexF6 = 7 rise by one. Separate suffix-6 runs restart at 0 with indexO6
   * and again with indexS6.
   */
  public  static int indexA6 =  2;
  /**
   * For suffix 7 the order is indexLowerT7 = 0 to indexLowerZ7 = 6, then indexA7 = 7 to indexD7 =
   * 10, followed by indexE7 = 12 and indexF7 = 14. A different run starts with indexH7 = 0 and
   * indexJ7 = 0 and climbs from indexK7 = 1 to indexZ7 = 16.
   */
  public  static int indexA7 = 7;
  /**
   * indexA8 = 43 is the step after indexLowerZ8 = 42. Reading position 43 needs an array of at
   * least 44 entries: styleableC is long enough, but styleableLowerA, with 29 entries, is not.
   */
  public  static int indexA8 = 43;
  
  /**
   * Each B constant sits exactly one above the A constant with the same suffix, for suffixes 0, 1,
   * 2, 3, 5, 6, 7 and 8. For example, indexA0 = 12 gives indexB0 = 13.
   */
  public  static int indexB0 = 13;
  public  static int indexB1 = 41;
  public  static int indexB2 =  9;
  public  static int indexB3 =  3;
  /**
   * indexB4 = 0, indexC4 = 1 and indexD4 = 2 form a short run of their own. The next suffix-4
   * constant, indexG4, restarts at 0.
   */
  public  static int indexB4 =  0;
  public  static int indexB5 = 14;
  public  static int indexB6 =  3;
  public  static int indexB7 = 8;
  public  static int indexB8 = 44;
  
  /**
   * Each C constant is one above the matching B constant for every suffix shown, including indexC4
   * = 1 after indexB4 = 0. There is no indexC1.
   */
  public  static int indexC0 = 14;
	public  static int indexC2 = 10;
	public  static int indexC3 = 4;
	public  static int indexC4 = 1;
	public  static int indexC5 = 15;
	public  static int indexC6 = 4;
	public  static int indexC7 = 9;
	public  static int indexC8 = 45;
	
	public  static int indexD0 = 15;
	/**
	 * indexD1 = 0 starts the suffix-1 run that reaches indexJ1 = 6 before a new run restarts at
	 * indexL1 = 0. indexA1 and indexB1 are not part of it, even though they share the suffix.
	 */
	public  static int indexD1 =  0;
	public  static int indexD2 = 11;
	public  static int indexD3 = 5;	
	public  static int indexD4 = 2;
	public  static int indexD5 = 16;
	public  static int indexD6 = 5;
	public  static int indexD7 = 10;
	public  static int indexD8 = 46;
	
	public  static int indexE0 = 16;
	/**
	 * The bare-letter constants indexE = 0 through indexP = 11 rise by one per letter. indexR = 1
	 * begins a different run, so letter order alone does not show which run a constant belongs to.
	 */
	public  static int indexE =  0;
	public  static int indexE1 = 1;
	public  static int indexE2 = 12;
	public  static int indexE3 = 6;
	public  static int indexE5 = 17;
	public  static int indexE6 = 6;
	public  static int indexE7 = 12;
	public  static int indexE8 = 47;
	
	public  static int indexF0 = 17;
	public  static int indexF = 1;
	public  static int indexF1 = 2;
	public  static int indexF2 = 15;
	public  static int indexF3 = 7;
	public  static int indexF5 = 18;
	public  static int indexF6 = 7;
	public  static int indexF7 = 14;
	public  static int indexF8 = 48;
	
	
	public  static int indexG0 = 18;
	public  static int indexG = 2;
	public  static int indexG1 = 3;
	public  static int indexG2 = 16;
	public  static int indexG3 = 8;
	/**
	 * indexG4 = 0 repeats the value of indexB4. The two name the same position and differ only
	 * when they are applied to different arrays.
	 */
	public  static int indexG4 =  0;
	public  static int indexG5 = 19;
	public  static int indexG8 = 49;
	
	
	public  static int indexH0 = 19;
	public  static int indexH = 3;
	public  static int indexH1 = 4;
	public  static int indexH3 = 9;
	public  static int indexH4 =  1;
	public  static int indexH5 = 20;
	/**
	 * indexH7 and indexJ7 are both 0, so used with one array they would read the same element.
	 */
	public  static int indexH7 =  0;
	public  static int indexH8 = 50;
	
	
	public  static int indexI0 = 20;
	public  static int indexI = 4;
	public  static int indexI1 = 5;
	/**
	 * indexI2 = 0 and indexK2 = 0 share a value, and so do indexL2 = 1 and indexQ2 = 1.
	 */
	public  static int indexI2 =  0;
	public  static int indexI3 = 10;
	public  static int indexI5 = 21;
	public  static int indexI8 = 51;
	
	
	public  static int indexJ = 5;
	public  static int indexJ1 = 6;
	public  static int indexJ3 = 11;
	public  static int indexJ4 =  0;
	public  static int indexJ5 = 22;
	public  static int indexJ7 =  0;
	public  static int indexJ8 = 52;
	
	
	public  static int indexK = 6;
	public  static int indexK2 = 0;
	public  static int indexK3 = 12;
	public  static int indexK4 = 1;
	public  static int indexK5 = 23;
	public  static int indexK7 = 1;
	public  static int indexK8 = 53;
	
	public  static int indexL = 7;
	/**
	 * indexL0 = 3 has the same value as indexQ0 but lies outside the indexN0 to indexZ0 run, which
	 * goes from 0 to 12.
	 */
	public  static int indexL0 = 3;
	/**
	 * indexL1 = 0, indexM1 = 1 and indexN1 = 2 form one run. indexP1 and indexQ1 form a second,
	 * and indexS1 to indexU1 a third, each restarting at zero.
	 */
	public  static int indexL1 = 0;
	public  static int indexL2 = 1;
	public  static int indexL3 = 13;
	public  static int indexL5 = 24;
	public  static int indexL7 = 2;
	public  static int indexL8 = 54;
	
	public  static int indexM = 8;
	public  static int indexM1 = 1;
	public  static int indexM3 = 14;
	public  static int indexM4 =  0;
	public  static int indexM5 = 25;
	public  static int indexM7 = 3;
	public  static int indexM8 = 55;
	
	public  static int indexN = 9;
	/**
	 * indexN0 = 0 opens a run that rises by one to indexZ0 = 12. indexZ0 and indexA0 both equal 12
	 * although they belong to different runs.
	 */
	public  static int indexN0 = 0;
	public  static int indexN1 = 2;
	public  static int indexN3 = 15;
	public  static int indexN4 = 1;
	public  static int indexN5 = 26;
	public  static int indexN7 = 4;
	public  static int indexN8 = 56;
	
	public  static int indexO = 10;
	public  static int indexO0 = 1;
	public  static int indexO3 = 16;
	public  static int indexO4 = 2;
	public  static int indexO5 = 27;
	/**
	 * indexO6 = 0, indexP6 = 1 and indexQ6 = 2 form a short run, separate from indexA6 to indexF6.
	 */
	public  static int indexO6 =  0;
	public  static int indexO7 = 5;
	/**
	 * After indexN8 = 56 the suffix-8 series resumes at indexO8 = 59 and runs to indexV8 = 66, the
	 * largest index in the class. An array read with 66 needs at least 67 entries; styleableI7 has
	 * 67, with its last entry at position 66.
	 */
	public  static int indexO8 = 59;
	
	public  static int indexP = 11;
	public  static int indexP0 = 2;
	public  static int indexP1 = 0;
	public  static int indexP2 =  0;
	public  static int indexP3 = 19;
	public  static int indexP5 = 30;
	public  static int indexP6 = 1;
	public  static int indexP7 = 6;
	public  static int indexP8 = 60;
	
	public  static int indexQ0 = 3;
	public  static int indexQ1 = 1;
	public  static int indexQ2 = 1;
	public  static int indexQ3 = 20;
	public  static int indexQ4 =  0;
	public  static int indexQ5 = 31;
	public  static int indexQ6 = 2;
	public  static int indexQ7 = 7;
	public  static int indexQ8 = 61;
	
	/**
	 * indexR = 1 starts a bare-letter run up to indexY = 8. There is no bare indexQ, and indexR
	 * does not continue from indexP = 11.
	 */
	public  static int indexR = 1;

	public  static int indexR0 = 4;
	public  static int indexR2 = 2;
	public  static int indexR4 = 1;
	public  static int indexR5 = 32;
	public  static int indexR7 = 8;
	public  static int indexR8 = 62;
	
	public  static int indexS = 2;
	public  static int indexS0 = 5;
	public  static int indexS1 =  0;
	/**
	 * indexS3 = 0 starts a suffix-3 run up to indexU3 = 2. indexW3 = 1 then picks up again and
	 * rises through indexZ3 = 4.
	 */
	public  static int indexS3 =  0;
	public  static int indexS4 = 2;
	public  static int indexS5 = 33;
	/**
	 * indexS6 = 0 through indexZ6 = 7 rise by one per letter with no gaps.
	 */
	public  static int indexS6 =  0;
	public  static int indexS7 = 9;
	public  static int indexS8 = 63;
	
	public  static int indexT = 3;
	public  static int indexT0 = 6;
	public  static int indexT1 = 1;
	public  static int indexT3 = 1;
	public  static int indexT5 = 34;
	public  static int indexT6 = 1;
	public  static int indexT7 = 10;
	public  static int indexT8 = 64;
	
	public  static int indexU = 4;
	public  static int indexU0 = 7;
	public  static int indexU1 = 2;
	public  static int indexU3 = 2;
	public  static int indexU6 = 2;
	public  static int indexU7 = 11;
	public  static int indexU8 = 65;
	
	public  static int indexV = 5;
	public  static int indexV0 = 8;
	/**
	 * indexV4 = 0 through indexZ4 = 4 form one more short suffix-4 run.
	 */
	public  static int indexV4 =  0;
	public  static int indexV6 = 3;
	public  static int indexV7 = 12;
	public  static int indexV8 = 66;
	
	public  static int indexW = 6;
	public  static int indexW0 = 9;
	public  static int indexW3 = 1;
	public  static int indexW4 = 1;
	public  static int indexW6 = 4;
	public  static int indexW7 = 13;
	
	public  static int indexX = 7;
	public  static int indexX0 = 10;
	public  static int indexX3 = 2;
	public  static int indexX4 = 2;
	public  static int indexX6 = 5;
	public  static int indexX7 = 14;
	/**
	 * indexX8 = 0, indexY8 = 1 and indexZ8 = 2 restart at zero rather than extend the 17 to 66
	 * suffix-8 series. There is no indexW8 field; styleableW8 further down is an array, not an
	 * index.
	 */
	public  static int indexX8 =  0;
	
	public  static int indexY = 8;
	public  static int indexY0 = 11;
	public  static int indexY2 = 3;
	public  static int indexY3 = 3;
	public  static int indexY4 = 3;
	public  static int indexY6 = 6;
	public  static int indexY7 = 15;
	public  static int indexY8 = 1;
	
	public  static int indexZ0 = 12;
	public  static int indexZ2 = 4;
	public  static int indexZ3 = 4;
	public  static int indexZ4 = 4;
	public  static int indexZ6 = 7;
	public  static int indexZ7 = 16;
	public  static int indexZ8 = 2;
	
	/**
	 * indexLowerA0 = 0 starts the run that counts up to indexLowerL0 = 11 and then continues at
	 * indexA0 = 12.
	 */
	public  static int indexLowerA0 = 0;
	/**
	 * indexLowerA1 = 13 begins a run that rises by one to indexLowerY1 = 37. indexLowerZ1 then
	 * jumps to 39, and indexA1 = 40 continues from there.
	 */
	public  static int indexLowerA1 = 13;
	public  static int indexLowerA3 = 5;
	/**
	 * indexLowerA4 = 6 to indexLowerD4 = 9 form one run; indexLowerF4 restarts at 0.
	 */
	public  static int indexLowerA4 = 6;
	public  static int indexLowerA6 = 0;
	public  static int indexLowerA7 = 8;
	/**
	 * indexLowerA8 = 17 begins the longest run: one value per Lower letter up to indexLowerZ8 =
	 * 42, then the plain letters from indexA8 = 43.
	 */
	public  static int indexLowerA8 = 17;
	
	public  static int indexLowerB0 = 1;
	public  static int indexLowerB1 = 14;
	public  static int indexLowerB4 = 7;
	public  static int indexLowerB7 = 9;
	public  static int indexLowerB8 = 18;
	
	public  static int indexLowerC0 = 2;
	public  static int indexLowerC1 = 15;
	public  static int indexLowerC4 = 8;
	public  static int indexLowerC7 = 10;
	public  static int indexLowerC8 = 19;
	
	public  static int indexLowerD0 = 3;
	public  static int indexLowerD1 = 16;
	public  static int indexLowerD4 = 9;
	public  static int indexLowerD7 = 11;
	public  static int indexLowerD8 = 20;
	
	public  static int indexLowerE0 = 4;
	public  static int indexLowerE1 = 17;
	public  static int indexLowerE7 = 12;
	public  static int indexLowerE8 = 21;
	
	public  static int indexLowerF0 = 5;
	public  static int indexLowerF1 = 18;
	/**
	 * indexLowerF4 = 0 to indexLowerO4 = 9 rise by one per letter.
	 */
	public  static int indexLowerF4 = 0;
	public  static int indexLowerF6 = 0;
	public  static int indexLowerF7 = 13;
	public  static int indexLowerF8 = 22;
	public  static int indexLowerG0 = 6;
	public  static int indexLowerG1 = 19;
	public  static int indexLowerG4 = 1;
	public  static int indexLowerG7 = 14;
	public  static int indexLowerG8 = 23;
	
	public  static int indexLowerH0 = 7;
	public  static int indexLowerH1 = 20;
	public  static int indexLowerH4 = 2;
	public  static int indexLowerH6 = 0;
	public  static int indexLowerH7 = 15;
	public  static int indexLowerH8 = 24;
	
	public  static int indexLowerI0 = 8;
	public  static int indexLowerI1 = 21;
	public  static int indexLowerI4 = 3;
	public  static int indexLowerI7 = 16;
	public  static int indexLowerI8 = 25;
	
	public  static int indexLowerJ0 = 9;
	public  static int indexLowerJ1 = 22;
	/**
	 * indexLowerJ2 = 0 is followed by indexLowerK2 = 2, not 1. From there the run rises by one to
	 * indexLowerN2 = 5.
	 */
	public  static int indexLowerJ2 = 0;
	public  static int indexLowerJ4 = 4;
	public  static int indexLowerJ7 = 17;
	public  static int indexLowerJ8 = 26;
	
	public  static int indexLowerK0 = 10;
	public  static int indexLowerK1 = 23;
	public  static int indexLowerK2 = 2;
	/**
	 * indexLowerK3 = 0 and indexLowerL3 = 1 form a two-value run.
	 */
	public  static int indexLowerK3 = 0;
	public  static int indexLowerK4 = 5;
	/**
	 * indexLowerK6 = 0 opens a run up to indexLowerT6 = 9, one value per letter.
	 */
	public  static int indexLowerK6 = 0;
	public  static int indexLowerK7 = 18;
	public  static int indexLowerK8 = 27;
	
	/**
	 * indexLowerL = 0 starts the Lower bare-letter run through indexLowerS = 7. indexLowerV
	 * restarts at 0.
	 */
	public  static int indexLowerL = 0;
	public  static int indexLowerL0 = 11;
	public  static int indexLowerL1 = 24;
	public  static int indexLowerL2 = 3;
	public  static int indexLowerL3 = 1;
	public  static int indexLowerL4 = 6;
	public  static int indexLowerL6 = 1;
	public  static int indexLowerL7 = 19;
	public  static int indexLowerL8 = 28;
	
	public  static int indexLowerM = 1;
	public  static int indexLowerM1 = 25;
	public  static int indexLowerM2 = 4;
	public  static int indexLowerM4 = 7;
	public  static int indexLowerM6 = 2;
	public  static int indexLowerM7 = 20;
	public  static int indexLowerM8 = 29;
	
	public  static int indexLowerN = 2;
	public  static int indexLowerN1 = 26;
	public  static int indexLowerN2 = 5;
	public  static int indexLowerN4 = 8;
	/**
	 * indexLowerN5 = 0 opens the suffix-5 series, which climbs to indexLowerZ5 = 12 and continues
	 * at indexA5 = 13.
	 */
	public  static int indexLowerN5 = 0;
	public  static int indexLowerN6 = 3;
	public  static int indexLowerN7 = 21;
	public  static int indexLowerN8 = 30;
	
	public  static int indexLowerO = 3;
	/**
	 * indexLowerO0 = 0 through indexLowerZ0 = 11 form a run separate from indexLowerA0 to
	 * indexLowerL0, though both start at 0.
	 */
	public  static int indexLowerO0 = 0;
	public  static int indexLowerO1 = 27;
	public  static int indexLowerO3 = 0;
	public  static int indexLowerO4 = 9;
	public  static int indexLowerO5 = 1;
	public  static int indexLowerO6 = 4;
	public  static int indexLowerO7 = 22;
	public  static int indexLowerO8 = 31;
	
	public  static int indexLowerP = 4;
	public  static int indexLowerP0 = 1;
	public  static int indexLowerP1 = 28;
	public  static int indexLowerP2 = 0;
	public  static int indexLowerP3 = 1;
	public  static int indexLowerP5 = 2;
	public  static int indexLowerP6 = 5;
	public  static int indexLowerP7 = 23;
	public  static int indexLowerP8 = 32;
	
	
	public  static int indexLowerQ = 5;
	public  static int indexLowerQ0 = 2;
	public  static int indexLowerQ1 = 29;
	public  static int indexLowerQ2 = 1;
	public  static int indexLowerQ3 = 2;
	/**
	 * indexLowerQ4 = 0 rises by one to indexLowerX4 = 7, and then indexLowerY4 = 11 and
	 * indexLowerZ4 = 12 follow.
	 */
	public  static int indexLowerQ4 = 0;
	public  static int indexLowerQ5 = 3;
	public  static int indexLowerQ6 = 6;
	public  static int indexLowerQ7 = 24;
	public  static int indexLowerQ8 = 33;
	
	public  static int indexLowerR = 6;
	public  static int indexLowerR0 = 3;
	public  static int indexLowerR1 = 30;
	public  static int indexLowerR3 = 3;
	public  static int indexLowerR4 = 1;
	public  static int indexLowerR5 = 4;
	public  static int indexLowerR6 = 7;
	public  static int indexLowerR7 = 25;
	public  static int indexLowerR8 = 34;
	
	public  static int indexLowerS = 7;
	public  static int indexLowerS0 = 4;
	public  static int indexLowerS1 = 31;
	/**
	 * indexLowerS2 = 0 through indexLowerZ2 = 7 rise by one per letter.
	 */
	public  static int indexLowerS2 = 0;
	public  static int indexLowerS4 = 2;
	public  static int indexLowerS5 = 5;
	public  static int indexLowerS6 = 8;
	public  static int indexLowerS8 = 35;
	
	public  static int indexLowerT0 = 5;
	public  static int indexLowerT1 = 32;
	public  static int indexLowerT2 = 1;
	public  static int indexLowerT4 = 3;
	public  static int indexLowerT5 = 6;
	public  static int indexLowerT6 = 9;
	/**
	 * indexLowerT7 = 0 opens the suffix-7 run, which goes up to indexLowerZ7 = 6 and continues at
	 * indexA7 = 7.
	 */
	public  static int indexLowerT7 = 0;
	public  static int indexLowerT8 = 36;
	
	public  static int indexLowerU0 = 6;
	public  static int indexLowerU1 = 33;
	public  static int indexLowerU2 = 2;
	public  static int indexLowerU3 = 0;
	public  static int indexLowerU4 = 4;
	public  static int indexLowerU5 = 7;
	public  static int indexLowerU7 = 1;
	public  static int indexLowerU8 = 37;
	
	/**
	 * indexLowerV, indexLowerW and indexLowerX hold 0, 1 and 2.
	 */
	public  static int indexLowerV = 0;
	public  static int indexLowerV0 = 7;
	public  static int indexLowerV1 = 34;
	public  static int indexLowerV2 = 3;
	public  static int indexLowerV3 = 1;
	public  static int indexLowerV4 = 5;
	public  static int indexLowerV5 = 8;
	public  static int indexLowerV7 = 2;
	public  static int indexLowerV8 = 38;
	
	public  static int indexLowerW = 1;
	public  static int indexLowerW0 = 8;
	public  static int indexLowerW1 = 35;
	public  static int indexLowerW2 = 4;
	public  static int indexLowerW3 = 2;
	public  static int indexLowerW4 = 6;
	public  static int indexLowerW5 = 9;
	public  static int indexLowerW7 = 3;
	public  static int indexLowerW8 = 39;
	
	public  static int indexLowerX = 2;
	public  static int indexLowerX0 = 9;
	public  static int indexLowerX1 = 36;
	public  static int indexLowerX2 = 5;
	public  static int indexLowerX4 = 7;
	public  static int indexLowerX5 = 10;
	public  static int indexLowerX7 = 4;
	public  static int indexLowerX8 = 40;
	
	public  static int indexLowerY0 = 10;
	public  static int indexLowerY1 = 37;
	public  static int indexLowerY2 = 6;
	public  static int indexLowerY3 = 0;
	public  static int indexLowerY4 = 11;
	/**
	 * indexLowerY4 and indexLowerY5 both hold 11, though they sit in different runs.
	 */
	public  static int indexLowerY5 = 11;
	public  static int indexLowerY6 = 0;
	public  static int indexLowerY7 = 5;
	public  static int indexLowerY8 = 41;
	
	public  static int indexLowerZ0 = 11;
	public  static int indexLowerZ1 = 39;
	public  static int indexLowerZ2 = 7;
	public  static int indexLowerZ3 = 1;
	public  static int indexLowerZ4 = 12;
	public  static int indexLowerZ5 = 12;
	public  static int indexLowerZ6 = 1;
	public  static int indexLowerZ7 = 6;
	public  static int indexLowerZ8 = 42;
	
	
	/**
	 * Each styleable array lists attribute ids, and the index constants name positions in them.
	 * styleableLowerA has 29 entries, so positions 0 to 28 are valid. Its ids are in ascending
	 * order, and inserting or reordering an id would shift every later position.
	 */
	public static int[] styleableLowerA = {0x7f04004d,0x7f040054,0x7f040055,0x7f040116,
			0x7f040117,0x7f040118,0x7f040119,
			0x7f04011a,0x7f04011b,0x7f040142,0x7f040160,0x7f040161,0x7f040182,0x7f0401f6,
			0x7f0401fd,0x7f040203,0x7f040204,
			0x7f040208,0x7f040216,0x7f04022e,0x7f0402aa,0x7f04030f,0x7f040342,0x7f040357,
			0x7f040358,0x7f0403c4,0x7f0403c8,
			0x7f040448,0x7f040456};
	/**
	 * styleableLowerB and styleableLowerC hold one id each, so only position 0 is valid; any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] styleableLowerB = {0x010100b3};
	public static int[] styleableLowerC = {0x0101013f};
	/**
	 * styleableLowerD is empty. Its length is 0, and reading any position throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] styleableLowerD = {};
	/**
	 * Ids recur across arrays at different positions: 0x7f0401f6 is at position 13 in
	 * styleableLowerA but at position 3 here. An index must therefore be used with the array it
	 * was worked out for.
	 */
	public static int[] styleableLowerE = {0x7f04004d,0x7f040054,0x7f0400d6,0x7f0401f6,
		0x7f0403c8,0x7f040456};
	public static int[] styleableLowerF = {0x7f04019c,0x7f04021d};
	public static int[] styleableLowerG = {0x010100f2,0x7f04008b,0x7f04008c,0x7f04029c,
		0x7f04029d,0x7f04030b,0x7f040393,
		0x7f040397};
	/**
	 * styleableLowerH holds the same six ids in the same order as styleableI6 further down. Each
	 * initializer creates its own array, so writing into one leaves the other unchanged.
	 */
	public static int[] styleableLowerH = {0x0101011c,0x01010194,0x01010195,0x01010196
		  ,0x0101030c,0x0101030d};
	/**
	 * The last entry here, 0x01010199, is also the first entry of styleableLowerJ and the only
	 * entry of styleableJ6, so it is read at position 1, 0 and 0 in those three arrays.
	 */
	public static int[] styleableLowerI = {0x010100d0,0x01010199};
	public static int[] styleableLowerJ = {0x01010199,0x01010449,0x0101044a,0x0101044b};
	public static int[] styleableLowerK = {0x010100d4,0x0101048f,0x01010540,0x7f040182,
		0x7f04019d,0x7f04028f,0x7f040290,0x7f0403ba};
	public static int[] styleableLowerT = {0x7f0403b4,0x7f0403b5,0x7f0403b7,
		0x7f0403b8};
	public static int[] styleableLowerU = {0x7f04028b,0x7f04028c,0x7f04028d};
	public static int[] styleableLowerY = {0x01010119,0x7f0403ab,0x7f040446,
		0x7f040447};
	public static int[] styleableLowerZ = {0x01010142,0x7f04043f,0x7f040440,0x7f040441};
	
	/**
	 * Several arrays begin with 0x01010034, among them styleableA, styleableB, styleableM and
	 * styleableW8, so position 0 holds the same id in each of them.
	 */
	public static int[] styleableA = {0x01010034,0x0101016d,0x0101016e,0x0101016f
        ,0x01010170,0x01010392,0x01010393};
	/**
	 * styleableB has 22 entries. The ids that end styleableLowerS7 (0x7f0401e0, 0x7f0401e9,
	 * 0x7f0403fb and 0x7f04042f) sit here at positions 16, 17, 20 and 21, while in
	 * styleableLowerS7 they are at 12 to 15.
	 */
	public static int[] styleableB = {0x01010034,0x7f040043,0x7f040044,0x7f040045,0x7f040046,0x7f040047
		  ,0x7f04016d,0x7f04016e,0x7f04016f,0x7f040170,0x7f040172,0x7f040173,0x7f040174,0x7f040175,
		  0x7f040186,0x7f0401bc,0x7f0401e0,0x7f0401e9,0x7f04024a,0x7f040294,0x7f0403fb,
		  0x7f04042f};
	/**
	 * styleableC has 127 entries, at positions 0 to 126, with ids in ascending order. Every index
	 * constant in the class, the largest being 66, falls inside it.
	 */
	public static int[] styleableC = {0x01010057,0x010100ae,
        0x7f040000,0x7f040001,0x7f040002,0x7f040003,0x7f040004
        ,0x7f040005,0x7f040006,0x7f040007,0x7f040008,0x7f040009
        ,0x7f04000a,0x7f04000b,0x7f04000c,0x7f04000e
        ,0x7f04000f,0x7f040010,0x7f040011,0x7f040012,0x7f040013,0x7f040014,0x7f040015
        ,0x7f040016,0x7f040017,0x7f040018,0x7f040019,0x7f04001a,0x7f04001b,0x7f04001c
        ,0x7f04001d,0x7f04001e,0x7f04001f,0x7f040020
        ,0x7f040025,0x7f04002b,0x7f04002c,0x7f04002d,0x7f04002e
        ,0x7f040042,0x7f040072,0x7f040084,0x7f040085
        ,0x7f040086,0x7f040087,0x7f040088,0x7f04008e,0x7f04008f,0x7f0400a7
        ,0x7f0400b1,0x7f0400e3,0x7f0400e4,0x7f0400e5,0x7f0400e7,0x7f0400e8
        ,0x7f0400e9,0x7f0400ea,0x7f0400fb,0x7f0400fd,0x7f040108,0x7f040125,0x7f040157,
        0x7f04015c,0x7f04015d,0x7f040163,0x7f040168,0x7f040179,0x7f04017a
        ,0x7f04017e,0x7f04017f,0x7f040181,0x7f040203,0x7f040214,0x7f040298,0x7f040299
        ,0x7f04029a,0x7f04029b,0x7f04029e,0x7f04029f,
        0x7f0402a0,0x7f0402a1,0x7f0402a2,0x7f0402a3,0x7f0402a4,0x7f0402a5,
        0x7f0402a6
        ,0x7f04032a,0x7f04032b,0x7f04032c,0x7f040341,0x7f040343
        ,0x7f04035c,0x7f04035e,0x7f04035f,0x7f040360,0x7f040378,0x7f04037e
        ,0x7f040380,0x7f040381,0x7f0403a4,0x7f0403a5,0x7f0403d6,0x7f040415,0x7f040417
        ,0x7f040418,0x7f040419,0x7f04041b,0x7f04041c,0x7f04041d,0x7f04041e
        ,0x7f040424,0x7f040425,0x7f040458,0x7f040459,0x7f04045c,0x7f04045d
        ,0x7f04047d,0x7f040488,0x7f040489,0x7f04048a,0x7f04048b,0x7f04048c,0x7f04048d
        ,0x7f04048e,0x7f04048f,0x7f040490,0x7f040491};
        		
	/**
	 * styleableD holds 12 ids, so the largest valid index is 11.
	 */
	public static int[] styleableD = {0x7f04004e,0x7f040058,0x7f040059,0x7f04005b,0x7f04005c,
        0x7f04005d,0x7f040205,0x7f040206,0x7f0402dc,0x7f040316,0x7f04047b,0x7f04047c
        };
    /**
     * styleableQ holds 9 ids, at positions 0 to 8.
     */
    public static int[] styleableQ = {0x01010139,0x7f0401fb,0x7f040217,0x7f0402e7
        ,0x7f04038b,0x7f04038d,0x7f040465,0x7f040468,0x7f04046a};
    /**
     * styleableZ holds 12 ids. Its 0x7f040182 at position 1 also appears in styleableLowerA
     * (position 12) and in styleableK0's neighbours such as styleableLowerK5 (position 1).
     */
    public static int[] styleableZ = {0x7f040056,0x7f040182,0x7f0401ae,0x7f0401af
        ,0x7f0401b0,0x7f0401b1,0x7f0401b2,0x7f0401fe
        ,0x7f04030e,0x7f040323,0x7f040325,0x7f040326};
    /**
     * styleableLowerM has two entries, so only indexes 0 and 1 are valid.
     */
    public static int[] styleableLowerM = {0x01010140,0x7f040228};
    /**
     * styleableLowerN has 22 entries. Its positions 13 to 19 hold the same seven ids as
     * styleableX2's positions 0 to 6, so position k there matches k + 13 here; for example,
     * 0x7f040329 is at 6 in styleableX2 and 19 here.
     */
    public static int[] styleableLowerN = {0x0101011f,0x01010120,
        0x01010440,0x7f040056,
        0x7f040068,0x7f040069,0x7f04006a,0x7f04006b,0x7f04006c,0x7f04006e,0x7f04006f
        ,0x7f040070,0x7f0401f0,0x7f0402b1,0x7f0402b2,0x7f0402b3
        ,0x7f040323,0x7f040325,0x7f040326,0x7f040329,0x7f040384
        ,0x7f040387};
    /**
     * styleableJ0 has a single entry, so only index 0 is valid.
     */
    public static int[] styleableJ0 = {0x7f040032};
    /**
     * styleableK0 has 13 entries. Its ids 0x7f04011c, 0x7f04011d, 0x7f04011f, 0x7f040120 and
     * 0x7f040122 sit at positions 8 to 12 here, but at 0, 1, 3, 4 and 6 in styleableLowerU6.
     */
    public static int[] styleableK0 = {0x0101013f,0x01010140,0x7f040096,0x7f040097
        ,0x7f040098,0x7f04009a,0x7f04009b,0x7f04009c,0x7f04011c,
        0x7f04011d,0x7f04011f,0x7f040120,0x7f040122};
    /**
     * styleableM has 43 entries, at positions 0 to 42.
     */
    public static int[] styleableM = {0x01010034,0x01010095,0x01010098,0x010100ab,0x0101011f
        ,0x0101014f,0x010101e5,0x7f0400aa,0x7f0400ab,0x7f0400af,0x7f0400b0
        ,0x7f0400b2,0x7f0400b3,0x7f0400b4,0x7f0400b6,0x7f0400b7,0x7f0400b8,
        0x7f0400b9,0x7f0400ba,0x7f0400bb,0x7f0400bc,0x7f0400c1,0x7f0400c2
        ,0x7f0400c3,0x7f0400c5,0x7f0400cf,0x7f0400d0,0x7f0400d1,0x7f0400d2
        ,0x7f0400d3,0x7f0400d4,0x7f0400d5,0x7f040192
        ,0x7f0401fc,0x7f040209,0x7f04020e,0x7f04036a,
        0x7f040384,0x7f040387,0x7f04038f,0x7f040426
        ,0x7f040430};
    /**
     * styleableC1 has 7 entries, styleableK1 3 and styleableO1 2.
     */
    public static int[] styleableC1 = {0x7f0400a9,0x7f0400bd,0x7f0400be,0x7f0400bf
        ,0x7f040382,0x7f040398,0x7f04039a};
    public static int[] styleableK1 = {0x7f040218,0x7f04021a,0x7f04021b};
    public static int[] styleableO1 = {0x7f0400cb,0x7f0400ce};
    public static int[] styleableR1 = {0x7f0400cc,0x7f0402d0,0x7f040383};
    /**
     * styleableV1 has 23 entries, at positions 0 to 22.
     */
    public static int[] styleableV1 = {0x7f0400da,0x7f0400db,0x7f0400dc,0x7f040123
        ,0x7f04019f,0x7f0401a0,0x7f0401a1,0x7f0401a2
        ,0x7f0401a3,0x7f0401a4,0x7f0401a5,0x7f0401a6,0x7f0401ad,0x7f0401eb,
        0x7f0402df,0x7f040373,0x7f040375,0x7f0403bb
        ,0x7f040448,0x7f04044a,0x7f04044b,0x7f040452,0x7f040457
    	};
    public static int[] styleableW1 = {0x7f040253,0x7f040254};
    /**
     * 0x010101a5 is at position 0 here and in styleableV2, but at position 2 in styleableLowerJ5.
     */
    public static int[] styleableX1 = {0x010101a5,0x0101031f,0x01010647,0x7f040033,0x7f040245};
    public static int[] styleableY1 = {0x01010107,0x7f040089,0x7f040090,0x7f040091};
    /**
     * styleableZ1 has 110 entries. 0x0101031f is at position 13 here but at 15 in
     * styleableLowerC2, because that array has two extra ids before it.
     */
    public static int[] styleableZ1 = {0x010100c4,0x010100d0,0x010100dc,0x010100f4
        ,0x010100f5,0x010100f7,0x010100f8,0x010100f9
        ,0x010100fa,0x0101011f,0x01010120,0x0101013f,0x01010140,0x0101031f,
        0x01010320,0x01010321,0x01010322,0x01010323
        ,0x01010324,0x01010325,0x01010326,0x01010327,0x01010328,0x010103b5,
        0x010103b6,0x010103fa,0x01010440,0x7f040037
        ,0x7f040063,0x7f040064,0x7f040065,0x7f0400a0
        ,0x7f040111,0x7f040112,0x7f04016c
        ,0x7f0401c7,0x7f0401c8,0x7f0401c9,0x7f0401ca,0x7f0401cb,0x7f0401cc,0x7f0401cd
        ,0x7f0401ce,0x7f0401cf,0x7f0401d0,0x7f0401d1,0x7f0401d2,0x7f0401d3,0x7f0401d5,0x7f0401d6
        ,0x7f0401d7,0x7f0401d8,0x7f0401d9,0x7f040255,0x7f040256,0x7f040257,0x7f040258
        ,0x7f040259,0x7f04025a,0x7f04025b,0x7f04025c,0x7f04025d,0x7f04025e,0x7f04025f
        ,0x7f040260,0x7f040261,0x7f040262,0x7f040263,0x7f040264,0x7f040265,0x7f040266
        ,0x7f040267,0x7f040268,0x7f040269,0x7f04026a,0x7f04026b,0x7f04026c,0x7f04026d
        ,0x7f04026e,0x7f04026f,0x7f040270,0x7f040271,0x7f040272,0x7f040273,0x7f040274,0x7f040275
        ,0x7f040276,0x7f040277,0x7f040278,0x7f040279,0x7f04027a,0x7f04027b,0x7f04027c,0x7f04027d
        ,0x7f04027e,0x7f040280,0x7f040281,0x7f040282,0x7f040283,0x7f040284,0x7f040285,0x7f040286
        ,0x7f040287,0x7f040303,0x7f040304,0x7f040332,0x7f04033a,0x7f04046e,0x7f040470,0x7f04047e
    };
    /**
     * styleableLowerA2 has 91 entries and shares long runs of ids with styleableZ1 and
     * styleableLowerC2, but at shifted positions.
     */
    public static int[] styleableLowerA2 = {0x010100c4,0x010100d5,0x010100d6,0x010100d7
        ,0x010100d8,0x010100d9,0x010100dc
        ,0x0101011f,0x01010120,0x0101013f,0x01010140,
        0x010103b3,0x010103b4,0x01010440,0x7f040063,0x7f040064
        ,0x7f040065,0x7f0400a0,0x7f04010e,0x7f040111,0x7f040112
        ,0x7f0401c7,0x7f0401c8,0x7f0401c9,0x7f0401ca,0x7f0401cb,0x7f0401cc
        ,0x7f0401cd,0x7f0401ce,0x7f0401cf,0x7f0401d0,0x7f0401d1,0x7f0401d2,0x7f0401d3
        ,0x7f0401d5,0x7f0401d6,0x7f0401d7,0x7f0401d8,0x7f0401d9,0x7f04024d
        ,0x7f040255,0x7f040256,0x7f040257,0x7f040258,0x7f040259,0x7f04025a,0x7f04025b
        ,0x7f04025c,0x7f04025d,0x7f04025e,0x7f04025f,0x7f040260,0x7f040261,0x7f040262
        ,0x7f040263,0x7f040264,0x7f040265,0x7f040266,0x7f040267,0x7f040268,0x7f040269
        ,0x7f04026a,0x7f04026b,0x7f04026c,0x7f04026d,0x7f04026e,0x7f04026f,0x7f040270
        ,0x7f040271,0x7f040272,0x7f040273,0x7f040274,0x7f040275,0x7f040276,0x7f040277
        ,0x7f040278,0x7f040279,0x7f04027a,0x7f04027b,0x7f04027c,0x7f04027d,0x7f04027e
        ,0x7f040280,0x7f040281,0x7f040282,0x7f040283,0x7f040284,0x7f040285,0x7f040286
        ,0x7f040287,0x7f04028a};
    public static int[] styleableLowerB2 = {0x7f040114,0x7f04033f};
    /**
     * styleableLowerC2 lines up with styleableZ1 for positions 0 to 12. After that it inserts
     * 0x010101b5 and 0x010101b6, so each following shared id sits two or more places later than in
     * styleableZ1.
     */
    public static int[] styleableLowerC2 = {0x010100c4,0x010100d0,0x010100dc,0x010100f4,0x010100f5
        ,0x010100f7,0x010100f8,0x010100f9,0x010100fa,0x0101011f
        ,0x01010120,0x0101013f,0x01010140,0x010101b5,0x010101b6
        ,0x0101031f,0x01010320,0x01010321,0x01010322,0x01010323,0x01010324
        ,0x01010325,0x01010326,0x01010327,0x01010328,0x010103b5,0x010103b6
        ,0x010103fa,0x01010440,0x7f040037,0x7f040063,0x7f040064,0x7f040065
        ,0x7f0400a0,0x7f040111,0x7f040112,0x7f040156,0x7f04016c,0x7f0401c7
        ,0x7f0401c8,0x7f0401c9,0x7f0401ca,0x7f0401cb,0x7f0401cc,0x7f0401cd
        ,0x7f0401ce,0x7f0401cf,0x7f0401d0,0x7f0401d1,0x7f0401d2,0x7f0401d3,0x7f0401d5
        ,0x7f0401d6,0x7f0401d7,0x7f0401d8,0x7f0401d9,0x7f040255,0x7f040256,0x7f040257
        ,0x7f040258,0x7f040259,0x7f04025a,0x7f04025b,0x7f04025c,0x7f04025d,0x7f04025e
        ,0x7f04025f,0x7f040260,0x7f040261,0x7f040262,0x7f040263,0x7f040264,0x7f040265
        ,0x7f040266,0x7f040267,0x7f040268,0x7f040269,0x7f04026a,0x7f04026b,0x7f04026c
        ,0x7f04026d,0x7f04026e,0x7f04026f,0x7f040270,0x7f040271,0x7f040272,0x7f040273,0x7f040274
        ,0x7f040275,0x7f040276,0x7f040277,0x7f040278,0x7f040279,0x7f04027a,0x7f04027b,0x7f04027c
        ,0x7f04027d,0x7f04027e,0x7f040280,0x7f040281,0x7f040282,0x7f040283,0x7f040284,0x7f040285
        ,0x7f040286,0x7f040287,0x7f040303,0x7f040304,0x7f040332,0x7f04033a,0x7f04046e,0x7f040470};
    public static int[] styleableLowerD2 = {0x7f040244,0x7f0403b9};
    public static int[] styleableLowerE2 = {0x010100b3,0x7f040250,0x7f040251
        ,0x7f040252,0x7f04027f,0x7f040288,0x7f040289};
    public static int[] styleableLowerF2 = {0x7f040041,0x7f04013c,0x7f04013d,0x7f04013e,0x7f04013f
        ,0x7f040140,0x7f040141,0x7f040143,0x7f040144};
    public static int[] styleableLowerG2 = {0x7f04003f,0x7f040040,0x7f040062,0x7f0400e2
        ,0x7f040171,0x7f0401ef,0x7f0403a3,0x7f040433};
    public static int[] styleableLowerH2 = {0x7f040182};
    public static int[] styleableLowerI2 = {0x7f0400d9,0x7f040182,0x7f0401a7,0x7f0401fc
        ,0x7f04038f,0x7f040394};
    public static int[] styleableLowerO2 = {0x7f040066,0x7f040067};
    public static int[] styleableLowerR2 = {0x0101000e,0x7f040056,0x7f040057,0x7f040071
        ,0x7f040182,0x7f040192,0x7f0401b3,0x7f0401b4
        ,0x7f0401fc,0x7f040207,0x7f0402de,0x7f040354,0x7f04036a
        ,0x7f040384,0x7f040387,0x7f04038f,0x7f040477};
    /**
     * styleableH2 holds only 0x7f040066, which is also position 0 of styleableLowerO2.
     */
    public static int[] styleableH2 = {0x7f040066};
    public static int[] styleableJ2 = {0x7f040239,0x7f040296};
    public static int[] styleableM2 = {0x7f0401e1,0x7f0401e2,0x7f0401e3,0x7f0401e4,0x7f0401e5
        ,0x7f0401e6,0x7f0401e7};
    /**
     * styleableN2 has 10 entries, at positions 0 to 9.
     */
    public static int[] styleableN2 = {0x01010532,0x01010533,0x0101053f,0x0101056f,0x01010570,
        0x7f0401da,0x7f0401e8,0x7f0401e9,0x7f0401ea,0x7f040475};
    public static int[] styleableO2 = {0x01010109,0x01010200,0x7f0401ec};
    /**
     * styleableT2 is styleableS2 without its middle id 0x010100d0. As a result, 0x010100d1 is at
     * position 2 in styleableS2 but at position 1 in styleableT2.
     */
    public static int[] styleableS2 = {0x01010003,0x010100d0,0x010100d1};
    public static int[] styleableT2 = {0x01010003,0x010100d1};
    /**
     * styleableU2 has 12 entries, so valid indexes are 0 to 11.
     */
    public static int[] styleableU2 = {0x0101019d,0x0101019e,0x010101a1,0x010101a2,0x010101a3,
        0x010101a4,0x01010201,0x0101020b,0x01010510,0x01010511,0x01010512
        ,0x01010513};
    public static int[] styleableV2 = {0x010101a5,0x01010514};
    public static int[] styleableW2 = {0x7f040035,0x7f040083,0x7f040124,0x7f040138,0x7f040321,0x7f04036c
        ,0x7f04036d,0x7f040370,0x7f040480};
    public static int[] styleableX2 = {0x7f0402b1,0x7f0402b2,0x7f0402b3,0x7f040323,0x7f040325,0x7f040326
        ,0x7f040329};
    /**
     * styleableLowerB3 has 18 entries. styleableLowerC3 and styleableLowerE3 below have 20 each.
     */
    public static int[] styleableLowerB3 = {0x0101031f,0x01010320,0x01010321,0x01010322,0x01010323
      ,0x01010324,0x01010325,0x01010326,0x01010327,0x01010328,0x010103fa
      ,0x01010440,0x7f04013b,0x7f0401ee,0x7f040303,0x7f040305,0x7f04046e,0x7f040470};
    public static int[] styleableLowerC3 = {0x0101031f,0x01010322,0x01010323,0x01010324
        ,0x01010325,0x01010326,0x01010327,0x01010328,0x010103fa,0x01010440,0x7f04013b
        ,0x7f0401ee,0x7f040303,0x7f040305,0x7f04046e,0x7f040470,0x7f040482,0x7f040483,0x7f040484,0x7f040485};
    public static int[] styleableLowerD3 = {0x7f04013b,0x7f04016c,0x7f0401ee,0x7f040242
        ,0x7f040305,0x7f040332,0x7f040334,0x7f040335,0x7f040336,0x7f040337,0x7f04039b
        ,0x7f04046e};
    /**
     * styleableLowerE3 matches styleableLowerC3 for positions 0 to 15 but ends differently. It
     * adds 0x7f040481 at 16, so 0x7f040482 is at position 17 here and at 16 in styleableLowerC3.
     */
    public static int[] styleableLowerE3 = {0x0101031f,0x01010322,0x01010323,0x01010324
        ,0x01010325,0x01010326,0x01010327,0x01010328,0x010103fa,0x01010440,0x7f04013b
        ,0x7f0401ee,0x7f040303,0x7f040305,0x7f04046e,0x7f040470,0x7f040481,0x7f040482
        ,0x7f040483,0x7f040484};
    public static int[] styleableLowerF3 = {0x7f0401ee,0x7f040305,0x7f040306,0x7f040307
        ,0x7f040318,0x7f04031a,0x7f04031b
        ,0x7f040472,0x7f040473,0x7f040474};
    public static int[] styleableLowerG3 = {0x010100c4,0x010100f4,0x010100f5
        ,0x010100f7,0x010100f8
        ,0x010100f9,0x010100fa,0x010103b5,0x010103b6,0x7f040063
        ,0x7f040064,0x7f040065,0x7f0400a0,0x7f040111,0x7f040112
        ,0x7f040255,0x7f040256,0x7f040257,0x7f040258,0x7f040259,0x7f04025a,0x7f04025b
        ,0x7f04025c,0x7f04025d,0x7f04025e,0x7f04025f,0x7f040260,0x7f040261,0x7f040262
        ,0x7f040263,0x7f040264,0x7f040265,0x7f040266,0x7f040267,0x7f040268,0x7f040269
        ,0x7f04026a,0x7f04026b,0x7f04026c,0x7f04026d,0x7f04026e,0x7f04026f,0x7f040270
        ,0x7f040271,0x7f040272,0x7f040273,0x7f040275,0x7f040276,0x7f040277,0x7f040278
        ,0x7f040279,0x7f04027a,0x7f04027b,0x7f04027c,0x7f04027d,0x7f04027e,0x7f040280
        ,0x7f040281,0x7f040282,0x7f040283,0x7f040284,0x7f040285,0x7f040286,0x7f040287
        ,0x7f0402dd,0x7f0402e1,0x7f0402e6,0x7f0402eb};
    /**
     * styleableLowerH3 has 9 entries, at positions 0 to 8.
     */
    public static int[] styleableLowerH3 = {0x010100af,0x010100c4,0x01010126,0x01010127
        ,0x01010128,0x7f040161,0x7f040166,0x7f0402e2,0x7f04038e};
    public static int[] styleableLowerI3 = {0x010100b3,0x010100f4,0x010100f5,0x01010181};
    public static int[] styleableLowerJ3 = {0x7f040215,0x7f040219};
    public static int[] styleableLowerM3 = {0x010102ac,0x010102ad};
    public static int[] styleableLowerN3 = {0x7f04004f,0x7f040050,0x7f040051,0x7f040052};
    public static int[] styleableLowerS3 = {0x7f0402b4,0x7f0402b5,0x7f0402b6,0x7f0402b7,0x7f0402b8,0x7f0402b9};
    public static int[] styleableLowerT3 = {0x01010220,0x7f040395,0x7f040396};
    public static int[] styleableLowerX3 = {0x010100d4,0x010101b7,0x010101b8,0x010101b9,0x010101ba
        ,0x010101e5,0x7f040056,0x7f040057,0x7f04012c,0x7f040182,0x7f040208,0x7f04020a,0x7f04020b
        ,0x7f04020c,0x7f04020f,0x7f040210,0x7f04036a,0x7f040384,0x7f040387,0x7f0403bc,0x7f0403bd};
    public static int[] styleableR3 = {0x7f0400a8,0x7f040382,0x7f04039a};
    /**
     * styleableV3 has 10 entries, at positions 0 to 9.
     */
    public static int[] styleableV3 = {0x0101020d,0x7f040145,0x7f040146,0x7f040147,0x7f040148,0x7f040315
        ,0x7f04035d,0x7f040492,0x7f040493,0x7f040494};
    public static int[] styleableLowerE4 = {0x010101b7,0x010101b8,0x010101b9,0x010101ba,0x7f040226
        ,0x7f040232,0x7f040233,0x7f04023a,0x7f04023b,0x7f04023f};
    public static int[] styleableLowerP4 = {0x010101e5,0x7f040099,0x7f0400aa,0x7f0400ac
        ,0x7f0400ad,0x7f0400ae,0x7f0400af,0x7f04036a,0x7f040384,0x7f040387,0x7f0403b6
        ,0x7f0403bc,0x7f0403bd};
    /**
     * 0x7f040478 sits at position 2 in styleableA4, position 1 in styleableF4 and position 0 in
     * styleableM6.
     */
    public static int[] styleableA4 = {0x7f040090,0x7f04009f,0x7f040478};
    public static int[] styleableE4 = {0x7f040162,0x7f040164,0x7f040165,0x7f040167
        ,0x7f04024b};
    public static int[] styleableF4 ={0x7f040090,0x7f040478};
    public static int[] styleableI4 = {0x7f040384,0x7f040387};
    /**
     * styleableL4 and styleableP4 differ only at position 0; positions 1 and 2 hold the same ids
     * in both.
     */
    public static int[] styleableL4 = {0x010104b6,0x0101057f,0x7f040294};
    public static int[] styleableP4 = {0x01010034,0x0101057f,0x7f040294};
    public static int[] styleableT4 = {0x7f0400cd,0x7f040243};
    public static int[] styleableU4 = {0x7f0402ab,0x7f0402ad,0x7f04030e,0x7f0403c5,0x7f040449};
    public static int[] styleableLowerA5 = {0x0101000e,0x010100d0,0x01010194,0x010101de,0x010101df,0x010101e0};
    /**
     * styleableLowerB5 has 23 entries, at positions 0 to 22.
     */
    public static int[] styleableLowerB5 = {0x01010002,0x0101000e
        ,0x010100d0,0x01010106,0x01010194,0x010101de,0x010101df,0x010101e1,0x010101e2
        ,0x010101e3,0x010101e4,0x010101e5,0x0101026f,0x7f04000d,0x7f040021
        ,0x7f040023,0x7f040034,0x7f040115,0x7f04020f,0x7f040210,0x7f040317,0x7f04038c
        ,0x7f04045f};
    public static int[] styleableLowerC5 = {0x010100ae,0x0101012c,0x0101012d
        ,0x0101012e,0x0101012f,0x01010130,0x01010131,0x7f040353,0x7f0403be};
    public static int[] styleableLowerD5 = {0x7f0402ee,0x7f0402ef,0x7f0402f0
        ,0x7f0402f1,0x7f0402f2,0x7f0402f3};
    public static int[] styleableLowerE5 = {0x7f040037,0x7f04016c,0x7f040302
        ,0x7f040304,0x7f040332,0x7f04046e};
    public static int[] styleableLowerF5 = {0x7f040319,0x7f04031c};
    public static int[] styleableLowerG5 = {0x7f04003d,0x7f040139,0x7f04024d,0x7f0402f4
        ,0x7f040303,0x7f040390};
    public static int[] styleableLowerH5 = {0x7f04014b,0x7f04024e};
    public static int[] styleableLowerI5 = {0x7f0403f8,0x7f0403f9,0x7f0403fa};


    /**
     * styleableLowerJ5 has 5 entries, at positions 0 to 4.
     */
    public static int[] styleableLowerJ5 = {0x01010155,0x01010159,0x010101a5,0x7f0402b0,0x7f040384};
    public static int[] styleableLowerK5 = {0x7f040056,0x7f040182,0x7f040224
        ,0x7f040225,0x7f04022a,0x7f04022b
        ,0x7f04022f,0x7f040230,0x7f040231,0x7f04023d,0x7f04023e
        ,0x7f04023f,0x7f040249,0x7f0402e3};
    public static int[] styleableLowerL5 = {0x7f0401f4,0x7f04022d,0x7f0402e4
        ,0x7f040323,0x7f040329};
    /**
     * styleableLowerM5 has 35 entries, at positions 0 to 34.
     */
    public static int[] styleableLowerM5 = {0x010100b3,0x010100d4
        ,0x010100dd,0x0101011f,0x7f040074,0x7f040164,0x7f040165,0x7f040177
        ,0x7f040182,0x7f0401f4,0x7f040225,0x7f040227,0x7f040229,0x7f04022a,0x7f04022b
        ,0x7f04022c,0x7f040231,0x7f040232,0x7f040233,0x7f040234,0x7f040235,0x7f040236,0x7f040237
        ,0x7f040238,0x7f04023c,0x7f04023f,0x7f040240,0x7f0402e3,0x7f040384,0x7f040387,0x7f0403bf,
        0x7f0403c0,0x7f0403c1,0x7f0403c2,0x7f040460};
    public static int[] styleableU5 = {0x7f0400ca,0x7f0403f7};
    public static int[] styleableV5 = {0x7f040169,0x7f04016a,0x7f04016b,0x7f040291,0x7f0402d9
        ,0x7f0402e0,0x7f04030a,0x7f040313,0x7f04031d,0x7f040461,0x7f040462,0x7f040463};
    public static int[] styleableW5 = {0x01010176,0x010102c9,0x7f040320};
    public static int[] styleableX5 = {0x7f0403b3};
    public static int[] styleableY5 = {0x010100dc,0x0101031f,0x7f040274,0x7f040303,0x7f04047e};
    public static int[] styleableZ5 = {0x7f0402d0};
    public static int[] styleableLowerB6 = {0x7f0402e8,0x7f04047a};
    public static int[] styleableLowerC6 ={0x7f040322,0x7f040328};
    /**
     * styleableLowerD6 has 12 entries, at positions 0 to 11.
     */
    public static int[] styleableLowerD6 = {0x010100c4,0x010100eb,0x010100f1
        ,0x7f0401b5,0x7f0401b6,0x7f0401b7,0x7f0401b8,0x7f0401b9,0x7f04024f,0x7f040369
        ,0x7f0403a2,0x7f0403ac};
    public static int[] styleableLowerE6 ={0x7f04021f};
    public static int[] styleableLowerG6 ={0x7f04006d};
    /**
     * styleableLowerI6 has 17 entries, at positions 0 to 16.
     */
    public static int[] styleableLowerI6 ={0x010100da,0x0101011f,0x01010220
        ,0x01010264,0x7f0400cf,0x7f04010d,0x7f04014e,0x7f0401f1
        ,0x7f040211,0x7f04024c,0x7f040359,0x7f04035a,0x7f040376,0x7f040377
        ,0x7f0403c3,0x7f0403cd,0x7f04047f};
    public static int[] styleableLowerJ6 ={0x7f040127,0x7f040128,0x7f040129
        ,0x7f04012a,0x7f04012b,0x7f04012d,0x7f04012e,0x7f04012f
        ,0x7f040130,0x7f040131};
    /**
     * styleableLowerU6 has 11 entries. Its first seven run 0x7f04011c to 0x7f040122 without a gap.
     */
    public static int[] styleableLowerU6 ={0x7f04011c,0x7f04011d,0x7f04011e
        ,0x7f04011f,0x7f040120,0x7f040121
        ,0x7f040122,0x7f040384,0x7f040387,0x7f0403bc,0x7f0403bd};
    /**
     * styleableLowerV6 has 22 entries, at positions 0 to 21.
     */
    public static int[] styleableLowerV6 ={0x0101000e,0x01010024,0x01010146,0x010102de
        ,0x010102df,0x7f0401f2,0x7f0401f3,0x7f040247
        ,0x7f040248,0x7f040434,0x7f040435,0x7f040436,0x7f040437,0x7f040438,0x7f04043c
        ,0x7f04043d,0x7f04043e,0x7f040445,0x7f040465,0x7f040466,0x7f040467,0x7f040469};
    public static int[] styleableLowerW6 ={0x7f04039e,0x7f04039f
        ,0x7f0403a0};
    public static int[] styleableLowerX6 ={0x0101011f,0x7f040022,0x7f040038,0x7f040053
        ,0x7f040056,0x7f040057
        ,0x7f040182,0x7f0402da};
    public static int[] styleableG6 ={0x010100b2,0x01010176,0x0101017b,0x01010262,0x7f040342};
    public static int[] styleableH6 ={0x010100d0,0x7f040113};
    /**
     * styleableI6 has the same contents as styleableLowerH but is a distinct array object.
     */
    public static int[] styleableI6 ={0x0101011c,0x01010194,0x01010195
        ,0x01010196,0x0101030c,0x0101030d};
    public static int[] styleableJ6 ={0x01010199};
    public static int[] styleableK6 ={0x7f04014f};
    public static int[] styleableL6 ={0x01010124,0x01010125
        ,0x01010142,0x7f040392,0x7f0403aa
        ,0x7f0403d2,0x7f0403d3,0x7f0403d7
        ,0x7f040439,0x7f04043a,0x7f04043b,0x7f040464,0x7f04046b,0x7f04046c};
    public static int[] styleableM6 ={0x7f040478};
    public static int[] styleableN6 ={0x01010002,0x010100f2,0x0101014f};
    /**
     * styleableR6 has 26 entries, at positions 0 to 25.
     */
    public static int[] styleableR6 ={0x7f0403da,0x7f0403db
        ,0x7f0403dc,0x7f0403dd,0x7f0403de
        ,0x7f0403df,0x7f0403e0,0x7f0403e1,0x7f0403e2,0x7f0403e3,0x7f0403e4
        ,0x7f0403e5,0x7f0403e6,0x7f0403e8,0x7f0403e9,0x7f0403ea
        ,0x7f0403eb,0x7f0403ec,0x7f0403ed
        ,0x7f0403ee,0x7f0403ef,0x7f0403f0,0x7f0403f2,0x7f0403f4
        ,0x7f0403f5,0x7f0403f6};
    /**
     * styleableLowerS7 has 16 entries. Its last four ids repeat ids from styleableB at different
     * positions.
     */
    public static int[] styleableLowerS7 ={0x01010095,0x01010096,0x01010097,0x01010098
        ,0x0101009a,0x0101009b,0x01010161,0x01010162,0x01010163,0x01010164,0x010103ac,0x01010585
        ,0x7f0401e0,0x7f0401e9,0x7f0403fb,0x7f04042f};
    public static int[] styleableG7 = {0x7f04042a};
    public static int[] styleableI7 = {0x0101000e,0x0101009a,0x0101011f,0x0101013f,0x01010150
        ,0x01010157,0x0101015a,0x7f040078,0x7f040079,0x7f04007a,0x7f04007b
        ,0x7f04007c,0x7f04007d,0x7f04007e
        ,0x7f04007f,0x7f040080,0x7f040081,0x7f040082,0x7f040132,0x7f040133,0x7f040134,0x7f040135,0x7f040136,0x7f040137,0x7f04018a,0x7f04018b
        ,0x7f04018c,0x7f04018d,0x7f04018e,0x7f04018f,0x7f040195,0x7f040196,0x7f040197,0x7f040198,0x7f040199,0x7f04019a,0x7f04019b
        ,0x7f04019e,0x7f0401f7,0x7f0401f8,0x7f0401f9,0x7f0401fa,0x7f0401ff,0x7f040200,0x7f040201,0x7f040202
        ,0x7f04032d,0x7f04032e,0x7f04032f,0x7f040330,0x7f040331,0x7f04033c,0x7f04033d,0x7f04033e
        ,0x7f040350,0x7f040351,0x7f040352,0x7f040384,0x7f040387,0x7f0403ae,0x7f0403af,0x7f0403b0
        ,0x7f0403b1,0x7f0403b2,0x7f0403ca,0x7f0403cb,0x7f0403cc};
    /**
     * styleableW8 has three entries. Like styleableA it starts with 0x01010034, so position 0
     * reads the same id in both.
     */
    public static int[] styleableW8 = {0x01010034,0x7f040190,0x7f040191};
    /**
     * styleableLowerA9 has 30 entries. Its ids 0x7f040116 to 0x7f04011b sit at positions 5 to 10
     * here, but at 3 to 8 in styleableLowerA.
     */
    public static int[] styleableLowerA9 = {0x010100af,0x01010140,0x7f04008a,0x7f0400d7
        ,0x7f0400d8,0x7f040116,0x7f040117,0x7f040118,0x7f040119,0x7f04011a,0x7f04011b
        ,0x7f0402aa,0x7f0402ac,0x7f0402db,0x7f0402e3,0x7f04030c,0x7f04030d,0x7f040342
        ,0x7f0403c4,0x7f0403c6,0x7f0403c7,0x7f040448,0x7f04044c,0x7f04044d,0x7f04044e
        ,0x7f04044f,0x7f040450,0x7f040451,0x7f040453,0x7f040454};
    public static int[] styleableLowerB9 = {0x01010034,0x01010098,0x010100d5,0x010100f6
        ,0x0101013f,0x01010140,0x0101014f,0x7f040056};
    /**
     * styleableLowerC9 has 11 entries, at positions 0 to 10.
     */
    public static int[] styleableLowerC9 = {0x01010320,0x01010321,
		0x01010322,0x01010323,0x01010324,0x01010325
		,0x01010326,0x01010327,0x01010328,0x010103fa,0x01010440};
    public static int[] styleableLowerD9 = {0x010100d0,0x7f040048,0x7f04010f
		,0x7f040110,0x7f04017c,0x7f04024e,0x7f040300
		,0x7f040332,0x7f0403ad,0x7f04046d,0x7f04046f};
    public static int[] styleableLowerE9 = {0x7f040113,0x7f040362,0x7f040363
		,0x7f040364,0x7f040365};
    public static int[] styleableLowerF9 = {0x01010000,0x010100da,0x7f040324
		,0x7f040327,0x7f040431};
    public static int[] styleableLowerG9 = {0x010100d4,0x7f040056,0x7f040057};
    public static int[] styleableLowerH9 = {0x010100c4};
    /**
     * styleableLowerI9 is the last array and has three entries, at positions 0 to 2.
     */
    public static int[] styleableLowerI9 = {0x010100d0,0x010100f2
        ,0x010100f3};

  // Material's alert-dialog styleable, read by ui.dialog.DialogUtils
  public static int[] DIALOG_STYLEABLE = co.calderen.stocks.R.styleable.MaterialAlertDialog;
  /**
   * Like DIALOG_STYLEABLE, this value is read from R.styleable once, during static initialization.
   * DIALOG_STYLEABLE refers to the same array object as R.styleable, not a copy, whereas these
   * ints are copies, so later writes to them do not reach R. Each inset field is a position in
   * DIALOG_STYLEABLE. INSET_LEFT takes the Start inset, which is the left edge only under a
   * left-to-right layout direction.
   */
  public static int INSET_LEFT = co.calderen.stocks.R.styleable.MaterialAlertDialog_backgroundInsetStart;
  /**
   * INSET_TOP is the position of the top inset in DIALOG_STYLEABLE. Top does not depend on layout
   * direction.
   */
  public static int INSET_TOP = co.calderen.stocks.R.styleable.MaterialAlertDialog_backgroundInsetTop;
  /**
   * INSET_RIGHT takes the End inset, which is the right edge only under a left-to-right layout
   * direction.
   */
  public static int INSET_RIGHT = co.calderen.stocks.R.styleable.MaterialAlertDialog_backgroundInsetEnd;
  /**
   * INSET_BOTTOM is the position of the bottom inset in DIALOG_STYLEABLE.
   */
  public static int INSET_BOTTOM = co.calderen.stocks.R.styleable.MaterialAlertDialog_backgroundInsetBottom;
}
