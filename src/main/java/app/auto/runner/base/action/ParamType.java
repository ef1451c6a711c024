package app.auto.runner.base.action;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes a runner task and the type of its parameters.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamType {
    String desc();

    String type();
}
