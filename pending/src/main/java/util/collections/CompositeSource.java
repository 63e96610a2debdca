/*
 * Declares no members of its own and only combines the function interfaces it extends. A single
 * implementing object can therefore be passed wherever any one of those function types is
 * expected, and it must satisfy the abstract methods of all of them.
 */
package util.collections;

import functions.FourteenArgFunction;
import functions.Function10;
import functions.Function11;
import functions.Function12;
import functions.Function15;
import functions.Function16;
import functions.Function17;
import functions.Function18;
import functions.Function19;
import functions.Function2;
import functions.Function20;
import functions.Function21;
import functions.Function3;
import functions.Function4;
import functions.Function5;
import functions.Function6;
import functions.Function7;
import functions.Function8;
import functions.Function9;

public interface CompositeSource
        extends Function2, Function3, Function4, Function5, Function6, Function7, Function8, Function9, Function10, Function11,
        Function12, FourteenArgFunction, Function15, Function16, Function17, Function18,
        Function19, Function20, Function21 {
}
