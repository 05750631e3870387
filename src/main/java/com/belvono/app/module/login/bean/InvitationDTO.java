/*
 * Three public strings, code, from and accountId; not Serializable.
 */
package com.belvono.app.module.login.bean;

public class InvitationDTO {
    public String code;
    public String from;
    public String accountId;
}
