/*
 * Receiving side of the Binder callback interface: a subclass implements RemoteCallback, and
 * onTransact decodes incoming transactions into calls to onStateChanged, onConnectionChanged and
 * onMessage. asInterface turns a received IBinder into a RemoteCallback, returning the local
 * object when it lives in this process and a RemoteCallbackProxy otherwise. Transaction codes and
 * argument order must match whatever writes the parcels on the other side.
 */
package berserker.android.apps.sambadroid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import berserker.util.StringUtils;

public abstract class RemoteCallbackStub extends Binder implements RemoteCallback
{
    static final String descriptor = StringUtils.getClassName(RemoteCallback.class);

    public RemoteCallbackStub()
    {
        // Registering under the descriptor is what lets queryLocalInterface in asInterface find
        // this object for callers in the same process.
        attachInterface(this, descriptor);
    }

    public static RemoteCallback asInterface(IBinder obj)
    {
        if (obj != null)
        {
            IInterface iin = obj.queryLocalInterface(descriptor);
            if (iin instanceof RemoteCallback)
            {
                return (RemoteCallback)iin;
            }
        }
        return new RemoteCallbackProxy(obj);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            default:
                return super.onTransact(code, data, reply, flags);
            case INTERFACE_TRANSACTION:
                reply.writeString(descriptor);
                return true;
            case TRANSACTION_onStateChanged:
                // Each call case first checks the interface token written by the caller, so a
                // mismatched parcel throws before the method runs.
                data.enforceInterface(descriptor);
                this.onStateChanged(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_onConnectionChanged:
                data.enforceInterface(descriptor);
                this.onConnectionChanged();
                reply.writeNoException();
                return true;
            case TRANSACTION_onMessage:
                data.enforceInterface(descriptor);
                // The int is read before the string, mirroring the order in which the sender
                // writes them.
                int type = data.readInt();
                this.onMessage(type, data.readString());
                reply.writeNoException();
                return true;
        }
    }

    static final int TRANSACTION_onStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

    static final int TRANSACTION_onConnectionChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_onMessage = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
