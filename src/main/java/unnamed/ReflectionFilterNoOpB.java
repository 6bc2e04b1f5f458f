/*
 * ReflectionFilter with no members; the byte constructor ignores its argument and calls the
 * private one.
 */
package unnamed;

final class ReflectionFilterNoOpB
  implements ReflectionFilter
{
  private ReflectionFilterNoOpB()
  {
  }

  ReflectionFilterNoOpB(byte paramByte)
  {
    this();
  }
}
