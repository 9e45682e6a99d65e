// Stand-in for Tray's net.grandcentrix.tray.core.TrayStorage (the library is not served by any registry here):
// only the storage type that TrayPreferences takes.
package net.grandcentrix.tray.core;

public abstract class TrayStorage {

    /** USER data is backed up with the user's data; DEVICE data stays on this device. */
    public enum Type {
        USER,
        DEVICE
    }
}
