/*
 * Client-side proxy for a remote RemoteControlService: each method packs an interface token and
 * any argument into a Parcel, makes a blocking transact on the held IBinder with the matching
 * RemoteControlServiceStub code, then reads the reply. reply.readException rethrows any exception
 * the service reported, and both parcels are recycled in finally whether or not the call fails.
 * The descriptor and transaction codes come from RemoteControlServiceStub, so the two classes must
 * change together.
 */
package berserker.android.apps.sambadroid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteControlServiceProxy implements RemoteControlService
{
    IBinder remote;

    RemoteControlServiceProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    public void start() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            data.writeInterfaceToken(RemoteControlServiceStub.descriptor);
            // Flags 0 makes this a two-way call that waits until the service has written its
            // reply.
            remote.transact(RemoteControlServiceStub.TRANSACTION_start, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            // Recycling returns the parcels to the pool; neither may be used after this point.
            data.recycle();
        }
    }

    public void stop() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            data.writeInterfaceToken(RemoteControlServiceStub.descriptor);
            remote.transact(RemoteControlServiceStub.TRANSACTION_stop, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int getStatus() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            data.writeInterfaceToken(RemoteControlServiceStub.descriptor);
            remote.transact(RemoteControlServiceStub.TRANSACTION_getStatus, data, reply, 0);
            reply.readException();
            // The status int follows the exception header, matching the stub writing
            // writeNoException before the value.
            return reply.readInt();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void registerCallback(RemoteCallback cb) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            // A null callback is not sent to the service
            if (cb != null)
            {
                data.writeInterfaceToken(RemoteControlServiceStub.descriptor);
                // Only the callback's binder crosses the process boundary; the service side
                // rebuilds a RemoteCallback from it with RemoteCallbackStub.asInterface.
                data.writeStrongBinder(cb.asBinder());
                remote.transact(RemoteControlServiceStub.TRANSACTION_registerCallback, data, reply, 0);
                reply.readException();
            }
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void unregisterCallback(RemoteCallback cb) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            // A null callback is not sent to the service
            if (cb != null)
            {
                data.writeInterfaceToken(RemoteControlServiceStub.descriptor);
                data.writeStrongBinder(cb.asBinder());
                remote.transact(RemoteControlServiceStub.TRANSACTION_unregisterCallback, data, reply, 0);
                reply.readException();
            }
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
