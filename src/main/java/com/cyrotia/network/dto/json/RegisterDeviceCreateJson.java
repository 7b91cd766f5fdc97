/*
 * Plain data holder whose public snake_case fields carry a device's model, screen size, OS,
 * version and udid for registration.
 */
package com.cyrotia.network.dto.json;

public class RegisterDeviceCreateJson {
    public boolean has_fingerprint;
    public String model;
    public int width;
    public int height;
    public String os;
    public String version;
    public String udid;

}
