/*
 * Declares an empty class with no fields or methods.
 */
package com.belvono.app.module.person.bean;

public class Test {

}
