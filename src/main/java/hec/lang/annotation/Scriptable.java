package hec.lang.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member as callable from user scripts. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Scriptable
{
}
