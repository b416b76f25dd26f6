/*
 * Binder interface that sends a Bundle to a service and reads back an int. Its stub's asInterface
 * returns a same-process implementation when one exists, and otherwise a proxy that marshals the
 * call into Parcels.
 */
package app.pellero;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the receiver service */
public interface ReceiverService extends IInterface {

  /** Sends {@code bundle} to the service and returns its integer result. */
  int processBundle(Bundle bundle) throws RemoteException;

  /** Binder stub for ReceiverService */
  abstract class ReceiverStub extends Binder implements ReceiverService {

    public static ReceiverService asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      // Returns the local object when the binder lives in this process; otherwise calls go through
      // the proxy.
      IInterface queryLocalInterface =
          iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
      if (queryLocalInterface == null || !(queryLocalInterface instanceof ReceiverService)) {
        return new ReceiverService.ReceiverStub.ReceiverProxy(iBinder);
      } else {
        return (ReceiverService) queryLocalInterface;
      }
    }

    public static ReceiverService getDefaultImpl() {
      return ReceiverProxy.defaultImpl;
    }

    private static class ReceiverProxy implements ReceiverService {

      /**
       * Fallback implementation used when transact reports that the call was not handled.
       */
      public static ReceiverService defaultImpl;
      private IBinder remote;

      public IBinder asBinder() {
        return this.remote;
      }

      ReceiverProxy(IBinder iBinder) {
        this.remote = iBinder;
      }

      public int processBundle(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          // Request layout is the interface token, then a 1/0 flag telling whether a Bundle
          // follows, then the Bundle itself.
          obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
          if (bundle != null) {
            obtain.writeInt(1);
            bundle.writeToParcel(obtain, 0);
          } else {
            obtain.writeInt(0);
          }
          // Transaction code 1 carries processBundle. When transact returns false and a fallback
          // is set, the call goes to the fallback instead of reading the reply.
          if (this.remote.transact(1, obtain, obtain2, 0)
              || getDefaultImpl() == null) {
            // Rethrows any exception the remote side wrote into the reply before the int result is
            // read.
            obtain2.readException();
            return obtain2.readInt();
          }
          return getDefaultImpl().processBundle(bundle);
        } finally {
          // Both parcels are recycled on every path, including after delegation or an exception.
          obtain2.recycle();
          obtain.recycle();
        }
      }
    }
  }
}
