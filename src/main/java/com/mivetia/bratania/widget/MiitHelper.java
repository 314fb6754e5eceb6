/*
 * Requests the device OAID through the MdidSdk identifier library and reports it to an
 * AppIdsUpdater. getDeviceIds initializes the SDK with this object as listener. For the five
 * listed init error codes, it records in the application that OAID is unsupported. When the SDK
 * later calls OnSupport with a supplier, the support flag is recorded, the OAID is read, the
 * supplier is shut down and the id is handed to the callback.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.mivetia.bratania.BrataniaApplication;

public class MiitHelper implements IIdentifierListener {
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * 获取设备标识符，结果在回调{@link #OnSupport(boolean, IdSupplier)}中获得
     */
    public void getDeviceIds(Context context) {
        long timeStart = System.currentTimeMillis();
        //obtaining oaid through miit sdk, reflection way
        int errCode = CallFromReflect(context);

        long timeGetOAID = System.currentTimeMillis();
        // SDK init error codes: OAID is not supported
        if (errCode == 1008612) {
            BrataniaApplication.setIsSupportOaid(false, errCode);
        }
        else if (errCode == 1008613) {
            BrataniaApplication.setIsSupportOaid(false, errCode);
        }
        else if (errCode == 1008611) {
            BrataniaApplication.setIsSupportOaid(false, errCode);
        }
        else if (errCode == 1008614) {
            BrataniaApplication.setIsSupportOaid(false, errCode);
        }
        else if (errCode == 1008615) {
            BrataniaApplication.setIsSupportOaid(false, errCode);
        }

        Log.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    private int CallFromReflect(Context context) {
        // The code returned by InitSdk is what getDeviceIds compares against the listed error
        // codes.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context context) {
        return new MdidSdk().InitSdk(context,this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier returns before anything is recorded, so the callback is not called and
        // the flag stays as getDeviceIds left it.
        if (_supplier == null) {
            return;
        }
        BrataniaApplication.setIsSupportOaid(isSupport);
        String oaid = _supplier.getOAID();
        // The OAID is read before shutDown is called on the supplier.
        _supplier.shutDown();

        if (_listener != null) {
            // The OAID is forwarded whatever isSupport was.
            _listener.OnIdsAvalid(oaid);
        }
    }
}
