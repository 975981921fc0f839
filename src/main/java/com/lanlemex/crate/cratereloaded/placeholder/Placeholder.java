/*
 * Declares an empty class with no fields or methods.
 */
package com.lanlemex.crate.cratereloaded.placeholder;

public class Placeholder {

}
