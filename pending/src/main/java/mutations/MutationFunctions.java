/*
 * Declares three value operations: one applies an operation to a current value at a timestamp, one
 * merges a local and a base write result, and one reduces a single write result.
 */
package mutations;

import time.Timestamp;

import values.Value;

public interface MutationFunctions {
    Value mutate(Value currentValue, Timestamp operand);

    Value combine(Value localWriteResult, Value baseWriteResult);

    Value normalize(Value writeResult);
}
