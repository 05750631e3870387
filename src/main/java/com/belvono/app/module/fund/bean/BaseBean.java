/*
 * Empty base class that declares no fields or methods of its own.
 */
package com.belvono.app.module.fund.bean;

public class BaseBean {
}
