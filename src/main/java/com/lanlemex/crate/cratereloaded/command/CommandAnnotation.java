/*
 * Defines an annotation, kept at runtime for reflection, holding a command's usage, permission and
 * description strings.
 */
package com.lanlemex.crate.cratereloaded.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandAnnotation {

    String usage();

    String permission();

    String description();
}
