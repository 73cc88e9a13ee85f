/*
 * Declares a class with no fields, methods or constructors beyond Java's default one.
 */
package com.alverix.category;

public class ResponseBookmark {
}
