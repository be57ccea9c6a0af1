package com.caltavo.muse.utils;

/**
 * The device name recorded in the session log: manufacturer and model, capitalised, with the
 * manufacturer left out when the model already starts with it.
 */
public class DeviceInformationUtil {

    public static String getDeviceName() {
        DeviceInformation deviceInformation = new DeviceInformation();
        String manufacturer = deviceInformation.getManufacturer();
        String model = deviceInformation.getModel();
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
