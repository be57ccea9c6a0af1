/*
 * Pairs a path with a Unity package name, both set by the constructor and replaceable later
 * through setters; there is no no-argument constructor, so both values must be supplied at
 * creation.
 */
package com.caltavo.muse.viewModel;

public class UnityGameViewModel {
    private String path;
    private String unityPackageName;

    public UnityGameViewModel(String path, String unityPackageName) {
        this.path = path;
        this.unityPackageName = unityPackageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUnityPackageName() {
        return unityPackageName;
    }

    public void setUnityPackageName(String unityPackageName) {
        this.unityPackageName = unityPackageName;
    }
}
