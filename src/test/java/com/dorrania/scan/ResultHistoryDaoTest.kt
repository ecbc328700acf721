/*
 * Checks ResultHistoryDao against the Robolectric application's database. Rows go in through
 * insertHistoryItem and come back through the count and query methods, first after inserts and
 * then after each kind of delete. Each test empties the table first, so its counts are exact.
 */
package com.dorrania.scan

import com.dorrania.scan.model.db.ResultHistoryDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResultHistoryDaoTest {
    private val dao = ResultHistoryDao(RuntimeEnvironment.getApplication())

    @Test
    fun insertsOnceAndQueriesByTypeAllAndIdNewestFirst() {
        dao.deleteAllHistory()
        val old = historyRow(100, "旧", 10)
        dao.insertHistoryItem(old)
        // Inserting the same row object twice leaves one row, as the count of 3 after four inserts
        // shows.
        dao.insertHistoryItem(old)
        dao.insertHistoryItem(historyRow(100, "新", 30))
        dao.insertHistoryItem(historyRow(101, "别的", 20))

        assertEquals(3, dao.getHistoryCount())
        assertEquals(2, dao.getHistoryCountByType(100))
        assertEquals(0, dao.getHistoryCountByType(102))
        // Lists run by historyRow's third argument, largest first: 30, 20, 10 gives 新, 别的, 旧.
        assertEquals(listOf("新", "旧"), dao.queryHistoryByType(100).map { it.title })
        assertEquals(emptyList<String>(), dao.queryHistoryByType(102).map { it.title })
        assertEquals(listOf("新", "别的", "旧"), dao.queryAllHistory().map { it.title })
        assertEquals("旧", dao.queryHistoryById(old.id).title)
        // An id that has no row gives null rather than throwing.
        assertNull(dao.queryHistoryById(old.id + 100))
    }

    @Test
    fun deletesOneByRowOrIdThenByTypeThenAll() {
        dao.deleteAllHistory()
        val rows = listOf(historyRow(100, "甲", 1), historyRow(100, "乙", 2), historyRow(101, "丙", 3), historyRow(101, "丁", 4), historyRow(102, "戊", 5))
        rows.forEach { dao.insertHistoryItem(it) }

        // Removing by row and removing by id each drop one entry, here 甲 and 丙.
        dao.deleteHistory(rows[0])
        dao.deleteHistoryById(rows[2].id)
        assertEquals(listOf("戊", "丁", "乙"), dao.queryAllHistory().map { it.title })
        dao.deleteHistoryByType(101)
        assertEquals(listOf("戊", "乙"), dao.queryAllHistory().map { it.title })
        dao.deleteAllHistory()
        assertEquals(0, dao.getHistoryCount())
    }
}
