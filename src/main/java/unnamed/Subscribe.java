package unnamed;

import com.huawei.fttr.module.nas.trans.mbassy.listener.Invoke;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as a message listener.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface Subscribe {

  /**
   * Whether the listener is enabled.
   */
  boolean enabled() default true;

  /**
   * The individual priority of this listener.
   */
  int priority() default 0;

  /**
   * Delivery mode of the listener.
   */
  Invoke delivery() default Invoke.Synchronously;

  /**
   * Filters applied to messages for this listener.
   */
  MessageFilter[] filters() default {};

  /**
   * Sets a condition for the handler to match.
   */
  String condition() default "";

  /**
   * Whether subtypes of the subscribed message type are rejected.
   */
  boolean rejectSubtypes() default false;

  /**
   * Specify a custom invocation logic
   */
  Class<? extends Invocation> invocation() default DefaultInvocation.class;

}
