/*
 * Lets a Subscriber register to receive items, an error or completion.
 */
package app.reactive;

public interface Publisher {
    void subscribe(Subscriber toplevel);
}
