/*
 * Holds one application record for display. Only nickname and avatar have setters, so they can be
 * filled after the record is built; the other fields are only read through getters.
 */
package com.belvono.app.module.cose.bean;

/**
 * An application to view a user's dynamics. Status 0 waiting, 1 agreed, -1 refused; nickname and
 * avatar are the other party's.
 */
public class Apply {

    private String id;

    private String applicant;

    private String respondent;

    /**
     * Compared as 0, 1 or -1 (see the class comment); any other value has no meaning given here.
     */
    private int status;

    private String nickname;

    private String avatar;

    private long createdAt;

    public String getId() {
        return id;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getRespondent() {
        return respondent;
    }

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
