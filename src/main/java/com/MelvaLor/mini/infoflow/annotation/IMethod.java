package com.MelvaLor.mini.infoflow.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that other modules call by name, so it keeps its name.
 */
@Documented
@Target(ElementType.METHOD)
public @interface IMethod {
}
