/*
 * Keeps the given text in a package-visible field, and parse has an empty body.
 */
package com.lanlemex.crate.cratereloaded.reward;

public class TextParser {

    String text;

    public TextParser(String text) {
        this.text = text;
    }

    public void parse() {

    }
}
