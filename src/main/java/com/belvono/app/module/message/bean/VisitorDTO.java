/*
 * One visitor record, used as an item in a multi-type adapter list.
 */
package com.belvono.app.module.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VisitorDTO implements MultiItemEntity {

	public static final int VIP = 0;
	public static final int NORMAL = 1;
    /**
     * 用户
     */
	public String accountId;
    /**
     * 访问表ID
     */
	public String visitId;
    /**
     * 是否显示提示
     */
    public boolean showTip;
    /**
     * 访问时间
     */
    public long visitAt;
    /**
     * 访问人头像
     */
    public String avatar;
    /**
     * 访问人昵称
     */
    public String nickname;

    @Override
    public int getItemType() {
        // showTip picks the row type: true gives VIP (0) and false gives NORMAL (1).
        return showTip?VIP:NORMAL;
    }
}
