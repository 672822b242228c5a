// Stand-in for AndroidEventBus (org.simple.eventbus), which no package registry serves; written
// for this project from what its callers use.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of one parameter as receiving the events posted on an {@link EventBus} whose type
 * is that parameter's (or a subtype) and whose tag is {@link #tag()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
