/*
 * One page of a photo query: paging counters and offsets, together with the PictureDTO list for
 * that page.
 */
package com.belvono.app.module.person.bean;

import com.belvono.app.module.home.bean.PictureDTO;

import java.util.List;

public class QueryPhotoResult {

    public int start;
    public int startOfPage;
    public int resultCount;
    public int pageSize;
    public int pageCount;
    public List<PictureDTO> data;

}
