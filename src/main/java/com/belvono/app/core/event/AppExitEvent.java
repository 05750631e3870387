/*
 * Has no fields, so subscribers can react only to its type.
 */
package com.belvono.app.core.event;

public class AppExitEvent
{
    // 全局的用户退出通知事件
}
