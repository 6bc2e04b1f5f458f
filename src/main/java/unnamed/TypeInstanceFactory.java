/*
 * Contract for creating an instance of a reflected Type, either plainly or with an int of flags.
 */
package unnamed;

import java.lang.reflect.Type;

abstract interface TypeInstanceFactory
{
  public abstract Object constructWithFlags(Type paramType, int paramInt);

  public abstract  <T> T construct(Type paramType);
}
