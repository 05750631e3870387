/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.belvono.app.module.basic.location.bean;

public class Test {
}
