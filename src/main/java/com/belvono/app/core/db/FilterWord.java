/*
 * Plain greenDAO entity holding one word and its numeric type, with no @Id field. The two-argument
 * constructor sets both values; the empty one leaves word null and type 0.
 */
package com.belvono.app.core.db;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 敏感词. type 1: contact words, 2: chat words (see FilterWordManager).
 */
@Entity
public class FilterWord {

    private String word;

    private int type;

    public FilterWord(String word, int type) {
        this.word = word;
        this.type = type;
    }

    public FilterWord() {
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
