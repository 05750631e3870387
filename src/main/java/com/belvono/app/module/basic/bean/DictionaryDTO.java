/*
 * Plain holder for one dictionary entry. It has a type, a tree level, a parent id and a display
 * order, and children holds nested entries whose element type is left open.
 */
package com.belvono.app.module.basic.bean;

import java.util.List;

/**
 * 字典表DTO
 */
public class DictionaryDTO {
    public String id;
    public String name;
    public String type;
    public int level;
    public String parentId;
    public int displayOrder;
    public String description;
    public String others;
    /**
     * 状态
     */
    public int state;
    /**
     * 有效状态
     */
    public int activeState;
    /**
     * 是否在线
     */
    public int isOnline;
    /**
     * 子节点
     */
    public List<?> children;


}
