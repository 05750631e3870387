/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.belvono.app.module.login.adapter;

public class Test {
}
