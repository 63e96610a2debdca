package mvi;

// Interface for a state that can be read and written
public interface BooleanState {
    boolean getValue();
    void setValue2(boolean value);
}
