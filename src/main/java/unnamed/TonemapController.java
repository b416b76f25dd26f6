/*
 * Adds a high-quality tonemap capture option to a session config when the device reports
 * PreviewPixelHDRnetQuirk.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.PreviewPixelHDRnetQuirk;
import androidx.camera.core.impl.SessionConfig;

public class TonemapController {
    public static void applyTonemap(SessionConfig.Builder target) {
        PreviewPixelHDRnetQuirk feature = DeviceQuirks.get(PreviewPixelHDRnetQuirk.class);
        if (feature == null) {
            return;
        } else {
            // The option is staged in a fresh Camera2ImplConfig builder, and the built config is
            // then handed to target through addImplementationOptions; the quirk is looked up again
            // on every call.
            Camera2ImplConfig.Builder builder = new Camera2ImplConfig.Builder();
            // Nothing is added to target when PreviewPixelHDRnetQuirk is absent.
            builder.setCaptureRequestOption(CaptureRequest.TONEMAP_MODE, CaptureRequest.TONEMAP_MODE_HIGH_QUALITY);
            target.addImplementationOptions(builder.build());
        }
    }
}
