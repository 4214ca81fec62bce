/*
 * Binder callback interface that a client registers with RemoteControlService to hear about
 * connection changes, state changes and typed text messages.
 */
package berserker.android.apps.sambadroid;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface
{
    void onConnectionChanged() throws RemoteException;
    void onStateChanged(int state) throws RemoteException;
    void onMessage(int type, String message) throws RemoteException;
}
