/*
 * Parcelable result callback that crosses processes as a binder. Writing it to a parcel creates a
 * ReceiverStub on first use and sends that stub's binder. Reading it back wraps the binder through
 * ResultReceiverInterface.Stub.asInterface. Each send call arriving on the stub runs
 * onReceiveResult, either posted to the handler or directly on the calling thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final boolean isLocal;
    final Handler handler;
    ResultReceiverInterface receiver;

    /**
     * An instance rebuilt from a parcel has no handler and is marked non-local. Its receiver is
     * the local stub when the binder lives in this process, and a proxy otherwise.
     */
    ResultReceiver(Parcel in) {
        isLocal = false;
        handler = null;
        receiver = ResultReceiverInterface.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that two concurrent writes cannot each create a stub and send different
        // binders.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ReceiverStub();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    /**
     * Does nothing by default, and subclasses override it to consume results.
     */
    @SuppressWarnings("unused")
    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

    @SuppressWarnings("unused")
    class ReceiverStub extends ResultReceiverInterface.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            // With no handler, onReceiveResult runs on whatever thread delivered the binder call.
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }

        }
    }

    @SuppressWarnings("unused")
    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

}
