/*
 * Conversation callback that, on success, casts the result to Conversation and sends it as an
 * UPDATE change to the listener captured at construction. A null listener makes it a no-op; a
 * result that is not a Conversation throws ClassCastException.
 */
package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class RevokeCallback extends CallbackListener {

    public final ChangeEventListener changeListener;

    public RevokeCallback(ChangeEventListener changeEventListener) {
        changeListener = changeEventListener;
    }

    @Override
    public final void onSuccess(Object o) {
        Conversation conv = (Conversation) o;
        MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conv);
        if (changeListener != null) {
            changeListener.onChangeEvent(change);
        }
    }
}
