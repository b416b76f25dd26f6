/*
 * Abstract callback that holds a fixed index and count and receives one SignalingResult.
 */
package unnamed;

public abstract class SignalingCallback {
    public final int index;
    public final int count;

    public SignalingCallback(int index, int count) {
        this.index = index;
        this.count = count;
    }

    public abstract void onResult(SignalingResult result);
}
