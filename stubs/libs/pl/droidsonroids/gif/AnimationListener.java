// Stand-in for android-gif-drawable's AnimationListener: told when a GIF loop ends.
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** loopNumber counts the loops played, from 0. */
    void onAnimationCompleted(int loopNumber);
}
