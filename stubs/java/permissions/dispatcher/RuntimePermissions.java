/*
 * Stand-in for PermissionsDispatcher's @RuntimePermissions (permissions.dispatcher): marks a class
 * whose *PermissionsDispatcher companion is written by hand here (no annotation processor runs).
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
