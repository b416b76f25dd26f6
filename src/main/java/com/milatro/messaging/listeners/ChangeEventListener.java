package com.milatro.messaging.listeners;

import com.milatro.messaging.MilatroChange;

/**
 * Told of each conversation or message that is added, changed or removed.
 */
public interface ChangeEventListener {
    void onChangeEvent(MilatroChange change);
}
