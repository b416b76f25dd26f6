package unnamed;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroRoom;

import java.util.TimerTask;

/**
 * Runs every second while a room call is up, and ends the call once its room is disconnected.
 */
public final class CallStatusTimer extends TimerTask {
    public final MilatroCall2 call;

    public CallStatusTimer(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        MilatroRoom room = call.room;
        if (room != null && room.getState() == MilatroRoom.State.DISCONNECTED) {
            call.endCall();
        }
    }
}
