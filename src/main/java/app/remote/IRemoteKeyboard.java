/*
 * Binder plumbing for the keyboard interface: Stub is subclassed by the side that serves the calls
 * and decodes each incoming transaction into a call on its own methods, while Proxy wraps a remote
 * IBinder and encodes each call as a transaction. asInterface chooses between them, so a caller in
 * the same process uses the Stub directly. Both sides must agree on the descriptor and on the
 * order of transaction codes and arguments.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote control of the soft keyboard (Java form of the AIDL interface): the engine's process asks
 * the keyboard's process whether a screen point is on the keyboard, clicks there, opens or closes it.
 */
public interface IRemoteKeyboard extends IInterface {

    boolean performClick(int x, int y) throws RemoteException;

    boolean containsPoint(int x, int y) throws RemoteException;

    void openKeyboard() throws RemoteException;

    void closeKeyboard() throws RemoteException;

    void toggleKeyboard() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteKeyboard {
        /**
         * Proxy sends this as the interface token and enforceInterface checks it, so both
         * processes must use the same string.
         */
        private static final String DESCRIPTOR = "app.remote.IRemoteKeyboard";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact's range check
         * uses the first and last. A new method needs its code after toggleKeyboard's, and the
         * range bound has to move with it.
         */
        static final int TRANSACTION_performClick = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_containsPoint = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_openKeyboard = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_closeKeyboard = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_toggleKeyboard = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder from this process gives back the Stub itself through
         * queryLocalInterface; any other binder is wrapped in a Proxy.
         */
        public static IRemoteKeyboard asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteKeyboard) return (IRemoteKeyboard) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // The framework's descriptor query is answered before the range check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the five known ones go to Binder's default handling.
            if (code < TRANSACTION_performClick || code > TRANSACTION_toggleKeyboard) {
                return super.onTransact(code, data, reply, flags);
            }
            // A parcel whose token does not match DESCRIPTOR fails here, before any method runs.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_performClick:
                    // Arguments are read in the order Proxy wrote them, x then y, and the boolean
                    // result goes back as 1 or 0.
                    boolean clicked = performClick(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(clicked ? 1 : 0);
                    return true;
                case TRANSACTION_containsPoint:
                    boolean contains = containsPoint(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(contains ? 1 : 0);
                    return true;
                case TRANSACTION_openKeyboard:
                    openKeyboard();
                    break;
                case TRANSACTION_closeKeyboard:
                    closeKeyboard();
                    break;
                // Only toggleKeyboard's code can reach this, because the range check has already
                // passed.
                default:
                    toggleKeyboard();
            }
            // The three void calls share this empty success reply.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteKeyboard {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token and then each int in order, and sends synchronously (flags 0). Any
             * exception the remote side wrote is rethrown. Returns the reply int, or 0 when no
             * data follows, as with the void calls.
             */
            private int call(int code, int... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (int a : args) data.writeInt(a);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.dataAvail() > 0 ? reply.readInt() : 0;
                } finally {
                    // Both parcels come from a pool and go back to it, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean performClick(int x, int y) throws RemoteException {
                // Any nonzero reply means true; a reply of 1 gives true and 0 gives false.
                return call(TRANSACTION_performClick, x, y) != 0;
            }

            @Override
            public boolean containsPoint(int x, int y) throws RemoteException {
                return call(TRANSACTION_containsPoint, x, y) != 0;
            }

            @Override
            public void openKeyboard() throws RemoteException {
                call(TRANSACTION_openKeyboard);
            }

            @Override
            public void closeKeyboard() throws RemoteException {
                call(TRANSACTION_closeKeyboard);
            }

            @Override
            public void toggleKeyboard() throws RemoteException {
                call(TRANSACTION_toggleKeyboard);
            }
        }
    }
}
