package com.belvono.app.module.login.bean;

import java.io.Serializable;

/**
 * Full profile record. Only foundation has a default, the string "0.0". Other string fields start
 * null and int fields start at 0 until filled.
 */
public class User implements Serializable {
    public String id;
    /** 国家 */
    public String country;
    /** 昵称 */
    public String nickname;
    /** 头像地址 */
    public String avatar;
    /** 婚姻状态 1:未婚,2:离婚,3:丧偶,4:其他 */
    public int state;
    /** 头像审核状态 0:审核中,1:审核失败,2:审核通过 */
    public int status;
    /** 性别 1:男 2:女 */
    public int gender;
    /** 所在省份 */
    public String province;
    /** 所在省份id */
    public String provinceId;
    /** 所在城市 */
    public String city;
    /** 所在城市id */
    public String cityId;
    /** 出生年 */
    public String birthYear;
    /** 出生月 */
    public String birthMonth;
    /** 出生日 */
    public String birthDay;
    /** 行业 */
    public String industry;
    /** 行业id */
    public String industryId;
    /** 收入 */
    public String income;
    /** 收入id */
    public String incomeId;
    /** 愿望 */
    public String wish;
    /** 愿望id */
    public String wishId;
    /** 房屋资产 */
    public String foundation = "0.0";
    /** 身高 */
    public int height;
    /** 车辆 */
    public String others;
    /** 爱好 */
    public String hobby;
    /** 技能 */
    public String skill;
    /** 距离 */
    public String distance;
    /** VIP标记 */
    public String vipName;
    /** 活跃值 */
    public String score;
    /** 体重 */
    public int weight;
    /** 是否导播 1:是,0:不是 */
    public int role;
    /** 最近在线状态,时间差 */
    public long lastest;
    /** 是否是VIP， 0=否，1=是 */
    public int vip;
    /** 用户状态 0:正常,1:删除,2:封号 */
    public int destroed;
    /** 教育等级  [1,'博士'],[2,'硕士'],[3,'本科'],[4,'专科'],[5,'高中'],[6,'初中'] */
    public int education;
    /** 星座 */
    public String constellation;
    /**
     * Both timestamps default to 0 until set.
     */
    public long updatedAt;
    public long createdAt;
    /** 会员卡，非会员为空 */
    public MembershipCardDTO membershipCardDTO;
    /** 出售的微信号（他人看不到号码） */
    public WeChatInfo weiXinInfoDTO;

    public static class MembershipCardDTO implements Serializable {
        /** 会员类型，即会员卡 id */
        public String memberType;
        /** 到期时间 */
        public long end;
    }

}
