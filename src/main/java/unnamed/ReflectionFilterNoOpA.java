/*
 * ReflectionFilter with no members; the byte constructor ignores its argument and calls the
 * private one.
 */
package unnamed;

final class ReflectionFilterNoOpA
  implements ReflectionFilter
{
  private ReflectionFilterNoOpA()
  {
  }

  ReflectionFilterNoOpA(byte paramByte)
  {
    this();
  }
}
