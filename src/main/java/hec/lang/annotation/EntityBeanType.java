package hec.lang.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the database bean class a data object maps to. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityBeanType
{
	String beanType();
}
