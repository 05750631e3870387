/*
 * Page-numbered response holder: paging counters plus a payload whose type the caller picks
 * through T.
 */
package com.belvono.app.core.http;

public class PageResult<T>
{
    /**
     * 当前页
     */
    public int currentPage;
    /**
     * 每页条数
     */
    public int pageSize;
    /**
     * 总页数
     */
    public int pageCount;
    /**
     * 符合条件的结果总条数
     */
    public int resultCount;
    /**
     * 开始下标
     */
    public int start;
    /**
     * 当前页开始下标
     */
    public int startOfPage;

    /**
     * 数据结构
     */
    public T data;
}
