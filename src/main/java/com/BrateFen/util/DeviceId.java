/*
 * Reads the device IDs for up to two SIM slots once and caches them in a lazily created singleton.
 * getInstance calls TelephonyManager.getDeviceId(int) by reflection for slots 0 and 1. If either
 * reflective call fails, both fields take the value of the no-argument getDeviceId(). Later calls
 * return the cached instance, whatever context they pass.
 */
package com.BrateFen.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 支持取双卡的IMEI
 *
 */
public final class DeviceId {
    public String getDeviceId() {
        return deviceId;
    }

    public String getSecondDeviceId() {
        return secondDeviceId;
    }

    private String deviceId;
    private String secondDeviceId;

    private DeviceId() {}

    private static DeviceId instance;

    public static DeviceId getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceId();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            instance.deviceId = tm.getDeviceId();
            instance.secondDeviceId = null;
            try {
                instance.deviceId = invokeDeviceIdMethod(context, "getDeviceId", 0);
                instance.secondDeviceId = invokeDeviceIdMethod(context,"getDeviceId", 1);
            } catch (DeviceIdException e) {
                instance.deviceId = tm.getDeviceId();
                instance.secondDeviceId = tm.getDeviceId();
            }
        }
        return instance;
    }

    @SuppressWarnings("null")
    private static String invokeDeviceIdMethod(Context context,
                                               String predictedMethodName, int slotId)
            throws DeviceIdException {
        String result = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        ;

        try {
            // Looks up the method on the runtime class of the TelephonyManager, so an
            // implementation class that declares getDeviceId(int) is found as well.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass()
                    .getName());

            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName,
                    parameter);

            Object[] obParameter = new Object[1];
            obParameter[0] = slotId;
            Object ob_phone = getSimID.invoke(telephonyManager, obParameter);

            // A null return from the invoked method leaves the result null rather than raising an
            // error.
            if (ob_phone != null) {
                result = ob_phone.toString();
            }

        } catch (Exception e) {
            // Every failure, whether the method is missing, inaccessible or throws, becomes a
            // DeviceIdException carrying the method name, which getInstance catches.
            throw new DeviceIdException(predictedMethodName);
        }

        return result;
    }

    private static class DeviceIdException extends Exception {
        public DeviceIdException(String _message) {
            super(_message);
        }

        private static final long serialVersionUID = -996812356902545308L;
    }
}
