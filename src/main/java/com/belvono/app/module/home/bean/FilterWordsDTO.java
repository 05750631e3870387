/*
 * Data holder for chat and contact word lists, with a status for each.
 */
package com.belvono.app.module.home.bean;

import java.util.List;

public class FilterWordsDTO {
    public List<String> chatWords;
    public List<String> contactWords;
    public int contactStatus;
    public int chatStatus;
}
