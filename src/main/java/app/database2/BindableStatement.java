/*
 * Pairs SQL text with a method that binds its arguments through a StatementBinder.
 */
package app.database2;

public interface BindableStatement {
    String getSql();
    void bind(StatementBinder binder);
}
