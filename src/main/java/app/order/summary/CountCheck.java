/*
 * Order summary entry reporting type 24 and exposing a count, zero by default.
 */
package app.order.summary;

public class CountCheck implements OrderCheck {
    private int count;

    public CountCheck() {

    }

    public int getCount() {
        return count;
    }

    @Override
    public int getType() {
        return 24;
    }
}
