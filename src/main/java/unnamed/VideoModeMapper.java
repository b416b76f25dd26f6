/*
 * Remaps a mode value when the device reports CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;

public class VideoModeMapper {
    public int mapVideoMode(int originalVideoMode) {
        // The quirk is looked up on every call rather than cached.
        CrashWhenTakingPhotoWithAutoFlashAEModeQuirk feature = DeviceQuirks.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class);
        // Only mode 2 changes, to 1, and only when CrashWhenTakingPhotoWithAutoFlashAEModeQuirk exists.
        return feature != null && originalVideoMode == 2 ? 1 : originalVideoMode;
    }
}
