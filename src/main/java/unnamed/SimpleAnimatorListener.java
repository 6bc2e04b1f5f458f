/*
 * No-op AnimatorCallback, so subclasses such as the dismiss listeners override only the events
 * they need.
 */
package unnamed;

public class SimpleAnimatorListener implements AnimatorCallback {

    @Override
    public void onStart(Animator2 animation) {
    }

    @Override
    public void onEnd(Animator2 animation) {
    }

    @Override
    public void onCancel(Animator2 animation) {
    }
}
