/*
 * Service-side dispatcher for RemoteControlService: a subclass supplies start, stop, getStatus and
 * the callback register methods, and onTransact decodes each incoming code into one of those calls
 * and writes the reply. asInterface is the matching client entry point, returning the local object
 * in-process or wrapping the binder in RemoteControlServiceProxy. Unknown codes fall through to
 * Binder's default handling.
 */
package berserker.android.apps.sambadroid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import berserker.util.StringUtils;

public abstract class RemoteControlServiceStub extends Binder implements RemoteControlService
{
    static final String descriptor = StringUtils.getClassName(RemoteControlService.class);

    public RemoteControlServiceStub()
    {
        attachInterface(this, descriptor);
    }

    public static RemoteControlService asInterface(IBinder obj)
    {
        if (obj != null)
        {
            IInterface iin = obj.queryLocalInterface(descriptor);
            if (iin instanceof RemoteControlService)
            {
                return (RemoteControlService)iin;
            }
        }
        return new RemoteControlServiceProxy(obj);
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
            // Every call case checks the caller's interface token first, so parcels meant for a
            // different interface are rejected before anything runs.
            case TRANSACTION_start:
                data.enforceInterface(descriptor);
                this.start();
                reply.writeNoException();
                return true;
            case TRANSACTION_stop:
                data.enforceInterface(descriptor);
                this.stop();
                reply.writeNoException();
                return true;
            case TRANSACTION_getStatus:
                data.enforceInterface(descriptor);
                // The exception header is written before the status value because the proxy reads
                // them in that order; swapping them would misread the reply.
                reply.writeNoException();
                reply.writeInt(this.getStatus());
                return true;
            case TRANSACTION_registerCallback:
                data.enforceInterface(descriptor);
                // The received binder is wrapped as a RemoteCallback so the implementation can
                // call back into the client.
                this.registerCallback(RemoteCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_unregisterCallback:
                data.enforceInterface(descriptor);
                this.unregisterCallback(RemoteCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
        }
    }

    static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 0);

    static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);

    static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);

    static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 4);
}
