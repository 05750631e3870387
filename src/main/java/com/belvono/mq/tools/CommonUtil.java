/*
 * Declares a utility class that has no members.
 */
package com.belvono.mq.tools;

public class CommonUtil {

}
