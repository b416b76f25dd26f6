/*
 * Entries of an order summary, each identified by an integer type code.
 */
package app.order.summary;

public interface OrderCheck {
    int getType();
}
