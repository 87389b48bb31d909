package com.mobsandgeeks.saripaar.annotation;

import com.mobsandgeeks.saripaar.rule.SizeRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicate that the {@link android.view.View} should have at least a certain number of characters
 * and at most a certain number of characters.
 *
 */
@ValidateUsing(SizeRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Size {

    /**
     * Minimum number of characters (inclusive).
     *
     * Defaults to {@link Integer#MIN_VALUE}
     */
    int min() default Integer.MIN_VALUE;

    /**
     * Maximum number of characters (inclusive).
     *
     * Defaults to {@link Integer#MAX_VALUE}
     */
    int max() default Integer.MAX_VALUE;

    /**
     * If all leading and trailing white spaces should be trimmed.
     *
     * Defaults to <code>false</code>.
     */
    boolean trim() default false;

    /**
     * With min left at Integer.MIN_VALUE any length meets the lower bound, since a character count
     * is never negative; max at Integer.MAX_VALUE likewise leaves the upper side open.
     */
    int sequence() default -1;

    int messageResId() default -1;

    String message() default "Invalid length";
}
