/*
 * Binds to the ad-id service in the SERVICE_PACKAGE package and waits for its binder. It reads the
 * id and the limit-tracking flag with raw binder transactions, then unbinds. The calling thread
 * blocks up to 10 seconds for the connection. The main thread is refused because connection
 * callbacks arrive on the main thread, so waiting there would never see the binder.
 */
package com.soldevan.sdk.union.common;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the device's ad-id service through its binder interface. It must
 * run off the main thread, and throws when the service is absent.
 */
public class AdvertisingIdClient {

    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when the package is not installed, so an absent service
        // fails before any bind is tried.
        context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);

        // Capacity one: the first binder is kept, and a later offer fails at once instead of
        // blocking the main thread.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // bindService returns false when no service matches the intent.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Ad id service not available");
        }
        try {
            // Waits at most 10 seconds; null means the connection never came.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Ad id service did not answer");
            }
            // Code 1 is read as a string and code 2 as a boolean.
            return new AdInfo(readString(binder, 1), readBoolean(binder, 2));
        } finally {
            // Runs on success, timeout and transaction errors alike, so the connection is released
            // on every path after a successful bind.
            context.unbindService(connection);
        }
    }

    private static String readString(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token must head the parcel; the service side checks it before acting.
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before the result is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool whether or not the call throws.
            reply.recycle();
            data.recycle();
        }
    }

    private static boolean readBoolean(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Writes an int argument of 1 ahead of the transaction.
            data.writeInt(1);
            binder.transact(code, data, reply, 0);
            reply.readException();
            // Any nonzero int reads as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
