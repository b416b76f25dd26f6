/*
 * Callback taking no input and returning nothing, run through apply.
 */
package unnamed;

public interface Task2 {
    void apply();
}
