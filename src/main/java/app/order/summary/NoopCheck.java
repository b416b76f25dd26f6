/*
 * Order summary entry with no data that only reports type 29.
 */
package app.order.summary;

public class NoopCheck implements OrderCheck {
    @Override
    public int getType() {
        return 29;
    }
}
