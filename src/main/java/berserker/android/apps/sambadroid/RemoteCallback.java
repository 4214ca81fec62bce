package berserker.android.apps.sambadroid;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface
{
    void notifyStarted() throws RemoteException;
    void notifyProgress(int progress) throws RemoteException;
    void notifyResult(int progress, String result) throws RemoteException;
}
