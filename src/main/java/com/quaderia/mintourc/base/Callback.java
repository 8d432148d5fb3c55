/*
 * An empty class with no fields or methods.
 */
package com.quaderia.mintourc.base;

public class Callback {
}
