package berserker.android.apps.sambadroid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteCallbackProxy implements RemoteCallback
{
    IBinder remote;

    RemoteCallbackProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    public void onConnectionChanged() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            data.writeInterfaceToken(RemoteCallbackStub.descriptor);
            remote.transact(RemoteCallbackStub.TRANSACTION_onConnectionChanged, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void onStateChanged(int state) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            data.writeInterfaceToken(RemoteCallbackStub.descriptor);
            data.writeInt(state);
            remote.transact(RemoteCallbackStub.TRANSACTION_onStateChanged, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void onMessage(int type, String message) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            data.writeInterfaceToken(RemoteCallbackStub.descriptor);
            data.writeInt(type);
            data.writeString(message);
            remote.transact(RemoteCallbackStub.TRANSACTION_onMessage, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
