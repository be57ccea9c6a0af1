// Stand-in for Spotlight's OnTargetListener: told when a target's step has opened and when it has closed.
package com.takusemba.spotlight;

public interface OnTargetListener {

    void onStarted();

    void onEnded();
}
