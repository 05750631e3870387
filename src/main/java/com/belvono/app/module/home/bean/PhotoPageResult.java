/*
 * Paging data holder with page counts, offsets, page size and one page of PictureDTO items.
 */
package com.belvono.app.module.home.bean;

import java.util.List;

public class PhotoPageResult {
    public int pageCount;
    public int startOfPage;
    public int start;
    public int resultCount;
    public int currentPage;
    public int pageSize;
    public List<PictureDTO> data;
}
