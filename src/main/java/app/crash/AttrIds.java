/*
 * Copies attribute ids from R into public static fields when the class is initialized, so callers
 * write AttrIds.x instead of R.attr.x. The fields aren't final, so they aren't constant
 * expressions: a Java switch can't use them as case labels, and an assignment to one changes it
 * for every reader.
 */
package app.crash;

/**
 * R stand-in: the theme attributes that the code names through this class, read from R.
 */
public abstract class AttrIds {
    public static int attrId0 = R.attr.attrId0;
    public static int attrId1 = R.attr.attrId1;
    public static int attrId2 = R.attr.attrId2;
    public static int attrId3 = R.attr.attrId3;
    public static int attrId4 = R.attr.attrId4;
    public static int attrId5 = R.attr.attrId5;
    public static int attrId8 = R.attr.attrId8;
    public static int attrId9 = R.attr.attrId9;
    public static int eighthStyleAttr = R.attr.eighthStyleAttr;
    public static int fifthStyleAttr = R.attr.fifthStyleAttr;
    public static int firstStyleAttr = R.attr.firstStyleAttr;
    public static int fourthStyleAttr = R.attr.fourthStyleAttr;
    public static int readTitleColor = R.attr.readTitleColor;
    public static int secondStyleAttr = R.attr.secondStyleAttr;
    public static int seventhStyleAttr = R.attr.seventhStyleAttr;
    public static int sixthStyleAttr = R.attr.sixthStyleAttr;
    public static int thirdStyleAttr = R.attr.thirdStyleAttr;
    public static int unreadTitleColor = R.attr.unreadTitleColor;
}
