/*
 * Three string resource ids, static but not final, assigned from R when the class loads.
 */
package resources;

/**
 * R stand-in: the first-run screen's texts; the warning holds both link phrases.
 */
public abstract class ResId {
    public static int firstWarning = R.string.first_warning;
    public static int privacyPolicy = R.string.privacy_policy;
    public static int termsOfUse = R.string.terms_of_use;
}
