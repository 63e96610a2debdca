/*
 * Immutable value holding four network flags: connected, validated, metered and not roaming. Two
 * instances are equal exactly when all four flags match. hashCode and toString combine the flags
 * in the same order as the constructor arguments.
 */
package app.work;

public final class NetworkState {
    private final boolean isConnected;
    private final boolean isMetered;
    private final boolean isNotRoaming;
    private final boolean isValidated;

    /**
     * The argument order is connected, validated, metered, not roaming, which differs from the
     * field declaration order. Swapping the two middle booleans still compiles but reverses their
     * meaning.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }

    public final boolean isMetered() {
        return this.isMetered;
    }

    public final boolean isNotRoaming() {
        return this.isNotRoaming;
    }

    public final boolean isValidated() {
        return this.isValidated;
    }

    /**
     * Compares the flags one at a time and returns false at the first mismatch. Any object that is
     * not a NetworkState, including null, is unequal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    /**
     * Each flag counts as 1 or 0 in a base-31 polynomial. For example, connected and metered only
     * gives ((1*31+0)*31+1)*31+0 = 29822.
     */
    public int hashCode() {
        int i2 = (this.isConnected ? 1 : 0) * 31;
        int i4 = (i2 + (this.isValidated ? 1 : 0)) * 31;
        int i6 = (i4 + (this.isMetered ? 1 : 0)) * 31;
        return i6 + (this.isNotRoaming ? 1 : 0);
    }

    /**
     * Produces, for example, NetworkState(isConnected=true, isValidated=false, isMetered=true,
     * isNotRoaming=true).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        sb.append(this.isNotRoaming);
        sb.append(')');
        return sb.toString();
    }
}
