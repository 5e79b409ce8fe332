package hec.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Maps a getter to a nested database bean attribute. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityBean
{
	String attributeName();
}
