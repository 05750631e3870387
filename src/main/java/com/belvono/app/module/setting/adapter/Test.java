/*
 * Empty public class with no fields or methods.
 */
package com.belvono.app.module.setting.adapter;

public class Test {

}
