/*
 * Binder interface to a remote service: read its status, register or unregister RemoteCallback
 * listeners, and start or stop it, with any call able to throw RemoteException.
 */
package berserker.android.apps.sambadroid;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteControlService extends IInterface
{
    int getStatus() throws RemoteException;

    void registerCallback(RemoteCallback cb) throws RemoteException;
    void unregisterCallback(RemoteCallback cb) throws RemoteException;

    void start() throws RemoteException;
    void stop() throws RemoteException;
}
