/*
 * Stand-in for PermissionsDispatcher's @NeedsPermission (permissions.dispatcher): the permissions a
 * method needs before its companion's *WithCheck method runs it.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
