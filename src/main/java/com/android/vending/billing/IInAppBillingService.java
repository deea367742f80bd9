/*
 * Defines the five billing calls and their binder plumbing: Stub dispatches incoming transactions
 * to an implementation, and Proxy turns each call into a parcel sent to a remote binder. The two
 * sides must agree on the transaction codes and on the order of every argument written and read,
 * because a parcel carries values with no names. asInterface chooses between them: an
 * implementation in the same process is used directly, any other binder is wrapped in a Proxy.
 * Bundles cross the binder behind an int flag so that null survives the trip.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Play Store's In-app Billing (version 3) service, as the app binds it: the calls IabHelper
 * makes, marshalled over the binder in the service's transaction order.
 */
public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks on
         * the Stub side; a call whose token differs is rejected before any argument is read.
         */
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in the interface's method order, e.g.
         * getPurchases is FIRST_CALL_TRANSACTION + 3; the Stub switch and the Proxy calls both use
         * these constants, so a service numbering them differently would run the wrong method.
         */
        static final int TRANSACTION_isBillingSupported = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSkuDetails = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBuyIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_consumePurchase = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * Registers this object under DESCRIPTOR, which lets queryLocalInterface in asInterface
         * find it when caller and implementation share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when queryLocalInterface finds
         * one implementing this interface, and otherwise a new Proxy that marshals every call over
         * the binder.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in exactly the order the matching Proxy
         * method wrote them, runs the implementation, then writes the no-exception marker before
         * the result so the Proxy's readException sees success first. INTERFACE_TRANSACTION
         * answers with the descriptor, and unknown codes fall through to Binder's own handling.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isBillingSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = isBillingSupported(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSkuDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int and the two strings must come off the parcel before the bundle,
                    // matching the order in which the Proxy wrote them.
                    int apiVersion = data.readInt();
                    String packageName = data.readString();
                    String type = data.readString();
                    Bundle result = getSkuDetails(apiVersion, packageName, type, readBundle(data));
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_getBuyIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result = getBuyIntent(data.readInt(), data.readString(), data.readString(),
                            data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_getPurchases: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result = getPurchases(data.readInt(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_consumePurchase: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = consumePurchase(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Writes 1 followed by the bundle's contents, or a lone 0 for null; readBundle reads that
         * flag back and returns null on 0, so a null bundle comes out as null on the other side.
         */
        static void writeBundle(Parcel parcel, Bundle bundle) {
            if (bundle != null) {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        static Bundle readBundle(Parcel parcel) {
            return parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
        }

        /**
         * Client side for a binder that is not a local implementation: each method fills a data
         * parcel, transacts synchronously with flags 0, and reads the result from the reply.
         */
        private static class Proxy implements IInAppBillingService {

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in the finally block, so
                // they go back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    mRemote.transact(TRANSACTION_isBillingSupported, data, reply, 0);
                    // Rethrows any exception the Stub side wrote in place of the no-exception
                    // marker; on success the int result follows it.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    // Uses the same null-flag encoding that the Stub's readBundle expects.
                    writeBundle(data, skusBundle);
                    mRemote.transact(TRANSACTION_getSkuDetails, data, reply, 0);
                    reply.readException();
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                       String developerPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(sku);
                    data.writeString(type);
                    data.writeString(developerPayload);
                    mRemote.transact(TRANSACTION_getBuyIntent, data, reply, 0);
                    reply.readException();
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    // A null continuation token is written as a null string and read back as null
                    // by the Stub.
                    data.writeString(continuationToken);
                    mRemote.transact(TRANSACTION_getPurchases, data, reply, 0);
                    reply.readException();
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(purchaseToken);
                    mRemote.transact(TRANSACTION_consumePurchase, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
