package app.constraint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

/**
 * Tracks which work specs need one constraint and tells a single listener whether they are
 * blocked, based on the latest tracker state.
 */
public abstract class ConstraintController<T> implements androidx.work.impl.constraints.ConstraintListener<T> {

    private final List<String> workSpecIds = new ArrayList<>();
    private ConstraintListener listener;
    private ConstraintTracker<T> tracker;
    private T state;

    ConstraintController(ConstraintTracker<T> tracker) {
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
     * Is the {@link WorkSpec} constrained by the current state.
     *
     * @param workSpecId The {@link WorkSpec} WorkSpec
     * @return {@code true} when the {@link WorkSpec} is constrained by the current state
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
     * Replaces the tracked {@link WorkSpec}s with those that have this constraint.
     *
     * @param workSpecs A collection of {@link WorkSpec}s
     */
    public void replaceWorkSpecs(@NonNull Iterable<WorkSpec> workSpecs) {
        // Ids are rebuilt from scratch on every call, so specs missing from the new collection
        // stop being tracked.
        workSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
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
     * Clears the tracked {@link WorkSpec}s and stops listening to the tracker.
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
    public void onConstraintChanged(@Nullable T newState) {
        this.state = newState;
        notifyListener(listener, this.state);
    }

    /**
     * @param workSpec The {@link WorkSpec} to test
     * @return {@code true} When the {@link WorkSpec} has an explicit constraint
     */
    abstract boolean matchesWorkSpec(@NonNull WorkSpec workSpec);

    /**
     * @param value The current value of tracker this {@link ConstraintController} is interested in
     * @return {@code true} When the constraint is not met
     */
    abstract boolean isConstrained(@NonNull T value);
}
