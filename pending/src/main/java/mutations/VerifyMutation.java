/*
 * A mutation that carries only a key and a precondition. Both apply methods throw through
 * Assert.fail, so it can never change a local or remote document, and it reports a null field
 * mask. Equality, hash code and string form come only from the key and precondition through the
 * base class helpers, and equality also requires the exact same class.
 */
package mutations;

import model.DocumentKey;
import model.MutableDocument;
import time.Timestamp;
import util.Assert;

public final class VerifyMutation extends Mutation {
    public VerifyMutation(DocumentKey keyField, Precondition precondition) {
        super(keyField, precondition);
    }

    public FieldMask applyToLocalView(MutableDocument doc, FieldMask previous, Timestamp localWriteTime) {
        throw Assert.fail("VerifyMutation should only be used in Transactions.");
    }

    public void applyToRemoteDocument(MutableDocument doc, MutationResult mutationResult) {
        throw Assert.fail("VerifyMutation should only be used in Transactions.");
    }

    /**
     * Returns null, not an empty mask, so callers that read the mask must handle null.
     */
    public FieldMask getFieldMask() {
        return null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || VerifyMutation.class != obj.getClass()) {
            return false;
        } else {
            VerifyMutation that = (VerifyMutation)obj;
            return this.hasSameKeyAndPrecondition(that);
        }
    }

    public int hashCode() {
        return this.keyAndPreconditionHashCode();
    }

    public String toString() {
        return "VerifyMutation{" + this.keyAndPreconditionToString() + "}";
    }
}
