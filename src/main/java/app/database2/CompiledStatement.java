/*
 * Adds three ways to run a bound statement, returning nothing, an int or a long.
 */
package app.database2;

public interface CompiledStatement extends StatementBinder {
    void execute();
    int executeUpdateDelete();
    long executeInsert();
}
