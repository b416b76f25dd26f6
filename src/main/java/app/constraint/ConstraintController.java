package app.constraint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.model.BaseActivity;
import app.state.StateTracker;
import app.tracker.MapIcon3DAdapter;

/**
 * Tracks which work specs need one constraint and tells a single listener whether they are
 * blocked, based on the latest tracker state.
 */
public abstract class ConstraintController<T> implements StateTracker<T> {

    private final List<String> workSpecIds = new ArrayList<>();
    private ConstraintListener listener;
    private MapIcon3DAdapter<T> tracker;
    private T state;

    ConstraintController(MapIcon3DAdapter<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * Interface for listening to changes in constraints.
     */
    public interface ConstraintListener {
        void onConstrained(@NonNull List<String> workSpecIds);

        void onUnconstrained(@NonNull List<String> workSpecIds);
    }

    /**
     * Is the {@link BaseActivity} constrained by the current state.
     *
     * @param workSpecId The {@link BaseActivity} WorkSpec
     * @return {@code true} when the {@link BaseActivity} is constrained by the current state
     */
    public boolean isWorkSpecConstrained(@NonNull String workSpecId) {
        // This is false until the tracker has delivered a state, even for ids that are tracked.
        return state != null && isConstrained(state) && workSpecIds.contains(workSpecId);
    }

    private void notifyListener(ConstraintListener listener, T state) {
        // With no tracked ids the listener hears nothing, not even an empty list.
        if (workSpecIds.isEmpty()) {
            return;
        }

        if (listener != null) {
            // A null state counts as constrained, so nothing is released before the first tracker
            // value arrives.
            if (state == null || isConstrained(state)) {
                listener.onConstrained(workSpecIds);
            } else {
                listener.onUnconstrained(workSpecIds);
            }
        }
    }

    /**
     * Replaces the tracked {@link BaseActivity}s with those that have this constraint.
     *
     * @param workSpecs A collection of {@link BaseActivity}s
     */
    public void replaceWorkSpecs(@NonNull Iterable<BaseActivity> workSpecs) {
        // Ids are rebuilt from scratch on every call, so specs missing from the new collection
        // stop being tracked.
        workSpecIds.clear();
        for (BaseActivity workSpec : workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                workSpecIds.add(workSpec.id);
            }
        }
        // The controller only listens to the tracker while some spec needs this constraint.
        if (workSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        notifyListener(listener, state);
    }

    /**
     * Clears the tracked {@link BaseActivity}s and stops listening to the tracker.
     */
    public void reset() {
        // The listener and the last state are kept, and only the ids and the tracker subscription
        // are dropped.
        if (!workSpecIds.isEmpty()) {
            workSpecIds.clear();
            tracker.removeListener(this);
        }
    }

    /**
     * Register a listener for future changes with constraints, replacing any previous listener.
     *
     * @param listener The {@link ConstraintListener} that should be invoked upon changes
     */
    public void setListener(@NonNull ConstraintListener listener) {
        // Setting the same listener again does not repeat the notification.
        if (this.listener != listener) {
            this.listener = listener;
            notifyListener(listener, state);
        }
    }

    @Override
    public void onStateChanged(@Nullable T newState) {
        this.state = newState;
        notifyListener(listener, this.state);
    }

    /**
     * @param workSpec The {@link BaseActivity} to test
     * @return {@code true} When the {@link BaseActivity} has an explicit constraint
     */
    abstract boolean matchesWorkSpec(@NonNull BaseActivity workSpec);

    /**
     * @param value The current value of tracker this {@link ConstraintController} is interested in
     * @return {@code true} When the constraint is not met
     */
    abstract boolean isConstrained(@NonNull T value);
}
