// Stand-in for the kankan "android-wheel" picker library (not served); see WheelView.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
