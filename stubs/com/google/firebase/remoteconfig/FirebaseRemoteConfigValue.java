// Stand-in for Firebase Remote Config's value type (see FirebaseRemoteConfig in this folder).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String asString() {
        return value;
    }

    /** "true"/"1" and the like are true, "false"/"0" false; a static value is false. */
    public boolean asBoolean() {
        String text = value.trim().toLowerCase();
        return text.equals("true") || text.equals("1") || text.equals("yes") || text.equals("on");
    }

    /** Whole or decimal numbers (the defaults hold both); a static or non-numeric value is 0. */
    public long asLong() {
        // The SDK throws IllegalArgumentException on a decimal or non-numeric value; here "2.9"
        // gives 2 and text gives 0.
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
