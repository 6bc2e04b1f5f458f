/*
 * Wraps a reflected Field together with its declaring class, reading name, type, synthetic flag
 * and modifiers once at construction. The generic type and annotations are fetched lazily.
 * Annotations are also shared across instances through a static LRU cache keyed by declaring class
 * and field name, sized from a system property that defaults to 2000. getAnnotation and
 * hasModifier answer from these cached values, and setValue writes through the wrapped Field.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class FieldMetadata
{
  /**
   * Shared by all instances, so two FieldMetadata objects for the same class and field name reuse
   * one annotation collection.
   */
  private static final SimpleCache<Pair<Class<?>, String>, Collection<Annotation>> GLOBAL_ANNOTATION_CACHE;
  private final Class<?> declaringClass;
  private final Field field;
  private final Class<?> fieldType;
  /**
   * Null until getAnnotations first runs.
   */
  private Collection<Annotation> annotationCache;
  private Type genericType;
  private final String name;
  private final int modifiers;
  private final boolean synthetic;

  /**
   * paramField is dereferenced directly, while only the declaring class goes through checkNotNull.
   */
  FieldMetadata(Class<?> paramClass, Field paramField)
  {
    Preconditions.checkNotNull(paramClass);
    this.declaringClass = paramClass;
    this.name = paramField.getName();
    this.fieldType = paramField.getType();
    this.synthetic = paramField.isSynthetic();
    this.modifiers = paramField.getModifiers();
    this.field = paramField;
  }

  public final String getName()
  {
    return this.name;
  }

  @Deprecated
  final Field getField()
  {
    return this.field;
  }

  /**
   * Returns the first annotation whose annotationType is exactly paramClass, or null if none
   * matches. The unchecked cast follows that type check.
   */
  public final <T extends Annotation> T getAnnotation(Class<T> paramClass)
  {
    Iterator<Annotation> localIterator = getAnnotations().iterator();
    while (localIterator.hasNext())
    {
      Annotation localAnnotation = localIterator.next();
      if (localAnnotation.annotationType() == paramClass)
        return (T) localAnnotation;
    }
    return null;
  }

  final boolean isSynthetic()
  {
    return this.synthetic;
  }

  /**
   * Sets the field on object 1 to value 2 by reflection. It throws IllegalAccessException when the
   * field cannot be accessed from here.
   */
  final void setValue(Object paramObject1, Object paramObject2)
    throws IllegalAccessException
  {
    this.field.set(paramObject1, paramObject2);
  }

  /**
   * True if any bit of paramInt is set in the modifiers. For example, asking with STATIC|FINAL
   * (8|16=24) on a field that is only static gives 24&8=8, which is non-zero, so true. Passing 0
   * always gives false.
   */
  public final boolean hasModifier(int paramInt)
  {
    return (paramInt & this.modifiers) != 0;
  }

  public final Type getGenericType()
  {
    // Read from the field on the first call and reused afterwards.
    if (this.genericType == null)
      this.genericType = this.field.getGenericType();
    return this.genericType;
  }

  public final Class<?> getFieldType()
  {
    return this.fieldType;
  }

  public final Collection<Annotation> getAnnotations()
  {
    if (this.annotationCache == null)
    {
      // Keyed by declaring class and name rather than by the Field object, so separately obtained
      // Field instances for one field hit the same entry.
      Pair key = new Pair(this.declaringClass, this.name);
      this.annotationCache = ((Collection)GLOBAL_ANNOTATION_CACHE.lookup(key));
      // On a miss, the annotations are read, wrapped read-only so callers cannot alter the shared
      // collection, and stored for other instances.
      if (this.annotationCache == null)
      {
        this.annotationCache = Collections.unmodifiableCollection(Arrays.asList(this.field.getAnnotations()));
        GLOBAL_ANNOTATION_CACHE.store(key, this.annotationCache);
      }
    }
    return this.annotationCache;
  }

  static
  {
    // Runs once when the class loads, so the cache size is fixed from then on.
    int i = readCacheSizeHint();
    GLOBAL_ANNOTATION_CACHE = new LruCache(i);
  }

  private static int readCacheSizeHint()
  {
    try
    {
      // An unset property yields the default string "2000", which parses to 2000. A non-numeric
      // value such as "abc" throws NumberFormatException and also falls back to 2000.
      String str = System.getProperty("com.google.gson.annotation_cache_size_hint", String.valueOf(2000));
      int i = Integer.parseInt(str);
      return i;
    }
    catch (NumberFormatException localNumberFormatException)
    {
      return 2000;
    }
  }
}
