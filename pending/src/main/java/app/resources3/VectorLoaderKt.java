/*
 * Feeds XML from a resource parser into a builder and returns the built d1.c_2 paired with the id
 * in a b_2.a_2. The builder is created from the wrapped parser and its attributes, then each
 * parser event goes to e1.c_2.g until e1.c_2.d(parser) returns true.
 */
package app.resources3;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VectorLoaderKt {
    @Nullable
    public static final b_2.a_2 loadVector(@NotNull Resources.Theme theme, @NotNull Resources res,
                                          @NotNull XmlResourceParser parser, int id) {
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            e1.a_2 wrapper = new e1.a_2(parser, 0, 2, null);
            d1.c_2.a_2 builder = e1.c_2.a(wrapper, res, theme, attrs);
            // Starts at 0; each g call gets the previous call's return value, so the steps must
            // run in parser order.
            int state = 0;
            while (!e1.c_2.d(parser)) {
                state = e1.c_2.g(wrapper, res, attrs, theme, builder, state);
                parser.next();
            }
            d1.c_2 vector = builder.f();
            return new b_2.a_2(vector, id);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler's
            // flow check.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked parser exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the throwable leaves unchanged and unwrapped.
        throw (T) thrown;
    }
}
