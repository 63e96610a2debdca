/*
 * Default key-value store: every getter ignores the key and returns its defValue, so getInt("x",
 * 5) is 5, and every setter throws UnsupportedOperationException. Storing a type therefore needs
 * both its getter and setter overridden.
 */
package app.prefs2;

public abstract class PrefsStore {

    public String getString(String key, String defValue) {
        return defValue;
    }

    public void setString(String key, String value) {
        throw new UnsupportedOperationException("Not implemented on this data store");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }

    public void setBoolean(String key, boolean value) {
        throw new UnsupportedOperationException("Not implemented on this data store");
    }

    public int getInt(String key, int defValue) {
        return defValue;
    }

    public void setInt(String key, int value) {
        throw new UnsupportedOperationException("Not implemented on this data store");
    }
}
