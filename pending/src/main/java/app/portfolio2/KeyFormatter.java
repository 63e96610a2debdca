/*
 * Returns the context's key, with a hyphen and the suffix appended when the suffix is non-null.
 */
package app.portfolio2;

public abstract class KeyFormatter {
    public  static  final String keyWithSuffix(RelativeSizeContext relativeSizeContext, String suffix) {
        String ch = relativeSizeContext.getKey();
        if(null != suffix) {
            ch += "-" + suffix;
        }

        return ch;
    }
}
