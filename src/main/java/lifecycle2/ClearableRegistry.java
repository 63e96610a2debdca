/*
 * A Registry that adds destroy, so its owner can end its lifetime.
 */
package lifecycle2;

public interface ClearableRegistry extends Registry {
    void destroy();
}
