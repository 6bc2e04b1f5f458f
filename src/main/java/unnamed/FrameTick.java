/*
 * Runnable that moves the owning drawable's animation forward one frame each time it runs.
 */
package unnamed;

class FrameTick implements Runnable
{
  final RippleCircleDrawable drawable;

  FrameTick(RippleCircleDrawable drawable)
  {
      this.drawable = drawable;
  }

  public void run()
  {
      drawable.updateProgress();
  }
}
