/*
 * Holds an application between an applicant id and a respondent id, with an int status.
 */
package com.belvono.app.module.basic.bean;

public class ApplyDTO {
    /** 申请方Id*/
    public String applicant;
    /** 被申请方Id*/
    public String respondent;
    /** 申请状态*/
    public int status;
}
