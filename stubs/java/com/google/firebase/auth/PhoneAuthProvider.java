// Stand-in for Firebase Authentication's PhoneAuthProvider (not served on Maven Central). No SMS
// is sent: verifyPhoneNumber reports at once that phone verification is not available.
package com.google.firebase.auth;

import android.app.Activity;
import com.google.firebase.FirebaseException;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        // The number, timeout and unit are ignored and onCodeSent is never called; runOnUiThread
        // runs the failure at once when the caller is already on the UI thread.
        activity.runOnUiThread(() -> callbacks.onVerificationFailed(
                new FirebaseException("Firebase phone verification is not available")));
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
