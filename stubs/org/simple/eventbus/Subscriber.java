/*
 * Working stand-in for org.simple.eventbus.Subscriber (AndroidEventBus): marks a one-parameter
 * method of a registered object that receives the events posted with this tag.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    String tag();
}
