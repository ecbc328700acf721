/*
 * Provides insert, query, count and delete operations on the history table through one ORM Dao
 * obtained from the DatabaseHelper singleton in the constructor. Type-filtered methods match on
 * the type column, and both list queries sort by the time column newest first and never return
 * null.
 */
package com.dorrania.scan.model.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the ORM Dao for history records. A Dao that cannot be had fails the constructor; every
 * later SQLException is printed and swallowed, so callers get empty or default results instead.
 */
public class ResultHistoryDao {

    /**
     * Set once in the constructor and used by every method; it is non-null after construction,
     * because a failed lookup throws instead.
     */
    private Dao<ResultHistoryTableBean, Integer> dao = null;


    public ResultHistoryDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(ResultHistoryTableBean.class);
        } catch (SQLException e) {
            // Wraps the checked SQLException so construction fails outright rather than leaving
            // dao null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 插入历史记录
     */
    public void insertHistoryItem(ResultHistoryTableBean bean) {
        try {
            // createIfNotExists inserts only when no row with the bean's id exists; an existing
            // row is left as it is, not updated.
            dao.createIfNotExists(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 按类型查询历史记录，按时间倒序排列
     */
    public List<ResultHistoryTableBean> queryHistoryByType(int queryType) {
        List<ResultHistoryTableBean> histories = null;
        try {
            QueryBuilder<ResultHistoryTableBean, Integer> qb = dao.queryBuilder();
            Where<ResultHistoryTableBean, Integer> where = qb.where();
            where.eq("type", queryType);
            // false selects descending order, so the row with the largest time value comes first.
            qb.orderBy("time", false);
            histories = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            histories = new ArrayList<>();
        }
        // Guards against a null query result so callers can iterate without checking.
        return histories == null ? new ArrayList<>() : histories;
    }

    /**
     * 查询所有记录，不分类型
     */
    public List<ResultHistoryTableBean> queryAllHistory() {
        List<ResultHistoryTableBean> histories = null;
        try {
            QueryBuilder<ResultHistoryTableBean, Integer> qb = dao.queryBuilder();
            qb.orderBy("time", false);
            histories = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            histories = new ArrayList<>();
        }
        return histories == null ? new ArrayList<>() : histories;
    }

    /**
     * 通过id查询
     */
    public ResultHistoryTableBean queryHistoryById(int id) {
        try {
            // Returns null both when no row has this id and when the query fails, so callers
            // cannot tell the two apart.
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除
     */
    public void deleteHistory(ResultHistoryTableBean history) {
        try {
            // Deletes by the bean's id field; on failure the error is printed and the call still
            // returns normally.
            dao.delete(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteHistoryById(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过类型删除
     */
    public void deleteHistoryByType(int type) {
        try {
            DeleteBuilder<ResultHistoryTableBean, Integer> deleteBuilder = dao.deleteBuilder();
            Where<ResultHistoryTableBean, Integer> where = deleteBuilder.where();
            where.eq("type", type);
            // Removes every row whose type equals the argument; the deleted-row count that delete
            // returns is discarded.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有记录
     */
    public void deleteAllHistory() {
        try {
            // A delete builder with no where clause matches every row, so this empties the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有记录条数
     */
    public long getHistoryCount() {
        try {
            // A failure returns 0, the same value an empty table gives.
            return dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过类型获取记录条数
     */
    public long getHistoryCountByType(int type) {
        try {
            QueryBuilder<ResultHistoryTableBean, Integer> queryBuilder = dao.queryBuilder();
            Where<ResultHistoryTableBean, Integer> where = queryBuilder.where();
            where.eq("type", type);
            // Counts only the rows that match the type filter set on the where just above.
            return queryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
