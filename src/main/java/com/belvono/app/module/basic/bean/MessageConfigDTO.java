/*
 * Message configuration request whose push channel defaults to 4 and whose switch defaults to 1.
 * It also carries a user, a cursor and page fields.
 */
package com.belvono.app.module.basic.bean;

/**
 * 消息配置参数对象
 */
public class MessageConfigDTO {
	public String user;
	public int sendChannel = 4;// 推送渠道
	public int messageSwitch = 1;// 是否开启开关
	public String cursor;
	public int pageNo;
	public int pageSize;
}
