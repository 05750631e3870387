/*
 * Plain holder for three feature switches and for the chat message send and receive limits.
 */
package com.belvono.app.module.login.bean;

public class AppConfig {

  public boolean videoEnable;
  public boolean codeEnable;
  public boolean foundationEnable;
  public int chatSendLimit; // 聊天消息发送上限
  public int chatReceiveLimit; // 聊天消息接受上限
}
