package com.mobsandgeeks.saripaar.rule;

import com.mobsandgeeks.saripaar.AnnotationRule;
import com.mobsandgeeks.saripaar.annotation.Size;

/**
 * Checks the character count of a text against the inclusive bounds of {@link Size}, after
 * trimming the text when {@link Size#trim()} asks for it.
 */
public class SizeRule extends AnnotationRule<Size, String> {

    protected SizeRule(final Size size) {
        super(size);
    }

    @Override
    public boolean isValid(final String text) {
        int length = mRuleAnnotation.trim() ? text.trim().length() : text.length();
        return length >= mRuleAnnotation.min() && length <= mRuleAnnotation.max();
    }
}
