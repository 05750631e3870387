/*
 * Stores and reads sensitive words through FilterWordDao, grouped by an integer type: rows with
 * type 1 are returned by queryContactWord and rows with type 2 by queryChatWord. Both queries
 * collect the words into a HashSet, so duplicate rows come back as a single entry. Words are added
 * one row at a time and removed either by type or all at once.
 */
package com.belvono.app.core.db;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 敏感词存储管理类
 *
 */
public class FilterWordManager {

     FilterWordDao filterWordDao;

    public FilterWordManager(FilterWordDao filterWordDao){
        this.filterWordDao=filterWordDao;
    }

    public Set<String> queryContactWord(){
        List<FilterWord> filterWords = filterWordDao.queryBuilder().where(FilterWordDao.Properties.Type.eq(1)).list();
        HashSet<String> res=new HashSet<>();
        for (FilterWord filterWord:filterWords){
            res.add(filterWord.getWord());
        }
        return res;
    }

    public Set<String> queryChatWord(){
        List<FilterWord> filterWords = filterWordDao.queryBuilder().where(FilterWordDao.Properties.Type.eq(2)).list();
        HashSet<String> res=new HashSet<>();
        for (FilterWord filterWord:filterWords){
            res.add(filterWord.getWord());
        }
        return res;
    }

    /**
     * A single FilterWord object is refilled and inserted on each pass, so each word becomes its
     * own row. An empty list inserts nothing, and a repeated word is stored twice.
     */
    public void insertAll(List<String> words, int type){
        FilterWord filterWord=new FilterWord();
        for (String word:words){
            filterWord.setType(type);
            filterWord.setWord(word);
            filterWordDao.insert(filterWord);
        }
    }

    public void deleteAll(int type){
        // Deletes the matching rows with one SQL DELETE built from the type filter instead of
        // loading the entities first.
        filterWordDao.queryBuilder().where(FilterWordDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void clear(){
        filterWordDao.deleteAll();
    }
}
