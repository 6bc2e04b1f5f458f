/*
 * Annotation kept at runtime, allowed only on fields, carrying one string value that reflection
 * can read, for example through FieldMetadata.getAnnotation.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public abstract @interface SerializedName
{
  public abstract String value();
}
