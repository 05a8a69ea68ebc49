package com.quadetec.android.quadetec;

/**
 * Told of a package added to or removed from the device (the PACKAGE_* broadcast action).
 */
public interface PackageChangeListener {
    void onPackageChanged(String packageName, String action);
}
