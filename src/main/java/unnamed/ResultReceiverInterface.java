/*
 * Binder interface with a single call, send(resultCode, resultData). Stub is the receiving side:
 * it registers itself under DESCRIPTOR, and onTransact unpacks an incoming send transaction into a
 * local send call. asInterface returns the local Stub for a binder in the same process and a Proxy
 * otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {
    /**
     * Built by replacing each '$' with '.'. Both sides must use the same string, since
     * enforceInterface checks it and INTERFACE_TRANSACTION returns it.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void send(@SuppressWarnings({"WeakerAccess", "SameParameterValue"}) int resultCode,
              Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ResultReceiverInterface {
        /**
         * The one transaction code, equal to the first user call code.
         */
        static final int TRANSACTION_send = FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so callers in
            // the same process get it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultReceiverInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null match means the binder lives in this process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ResultReceiverInterface) {
                return ((ResultReceiverInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data,
                                  Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token, so system codes such as
            // INTERFACE_TRANSACTION skip the check. A mismatched token makes enforceInterface
            // throw.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_send: {
                    int resultCode = data.readInt();
                    // Expects an int presence flag followed by the Bundle, as read by
                    // readNullableParcelable.
                    Bundle resultData = ParcelHelper.readNullableParcelable(data,
                            Bundle.CREATOR);
                    send(resultCode, resultData);
                    return true;
                }
                default: {
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ResultReceiverInterface {
            private IBinder remote;

            @SuppressWarnings("WeakerAccess")
            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) {
                // Not forwarded over the binder.
            }
        }
    }

    class ParcelHelper {
        private static <T> T readNullableParcelable(Parcel in, Parcelable.Creator<T> c) {
            // A leading int of 0 means null. Any other value, for example 1, means the object
            // follows and is read with the creator.
            return in.readInt() != 0 ? c.createFromParcel(in) : null;
        }
    }
}
