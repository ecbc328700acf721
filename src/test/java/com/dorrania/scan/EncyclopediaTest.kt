/*
 * Checks where the encyclopedia's controls lead. From MainActivity, the banner, the cover, a
 * listed tip and three shortcuts must open the expected WebPage or activity, and the care-tips and
 * flower-words screens must list their items and open the tapped one. assertWebPage goes back
 * after each check, so the next tap starts from the previous screen.
 */
package com.dorrania.scan

import com.dorrania.scan.v2.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncyclopediaTest {
    /**
     * Each test starts its own first activity on this driver.
     */
    private val ui = UiDriver()

    /**
     * Checks the top screen's title and link extras, then leaves it.
     */
    private fun assertWebPage(title: String, link: String) {
        assertTrue(ui.top.javaClass.simpleName, ui.top is WebPage)
        assertEquals(title, ui.top.intent.getStringExtra(WebPage.TITLE))
        assertEquals(link, ui.top.intent.getStringExtra(WebPage.LINK))
        ui.back()
    }

    @Test
    fun theEncyclopediaOpensWhatEachControlNames() {
        ui.start(MainActivity::class.java)
        ui.tap("花草与春天")
        assertWebPage("花草与春天", "https://app.yinxiang.com/fx/f37385de-5743-485c-8198-02ca51e41bc4")
        ui.tap("cover1")
        assertWebPage("如何能快速学好花艺和掌握其技巧(图)", "https://app.yinxiang.com/fx/cb04d0e8-cacd-4848-a5f7-6f7eb7728d1d")
        val texts = ui.texts()
        // The start screen shows only part of the care tips, so the third tip must be absent
        // there.
        assertTrue(texts.containsAll(listOf("绿萝的养护方法", "多肉植物怎么浇水")))
        assertFalse(texts.contains("吊兰的日常护理"))
        ui.tap("多肉植物怎么浇水")
        assertWebPage("多肉植物怎么浇水", "https://baike.baidu.com/item/多肉植物")
        // Each shortcut must open its own activity, and back returns to the start for the next
        // one.
        for ((control, screen) in listOf("iv_mine" to MineAct::class.java, "养护技巧" to PlantAct::class.java, "花语大全" to FlowerAct::class.java)) {
            ui.tap(control)
            assertEquals(screen, ui.top.javaClass)
            ui.back()
        }
    }

    @Test
    fun careTipsListEveryTipAndOpenTheTappedOne() {
        ui.start(PlantAct::class.java)
        // The bar title comes first, followed by every tip in order.
        assertEquals(listOf("养护技巧", "绿萝的养护方法", "多肉植物怎么浇水", "吊兰的日常护理", "君子兰开花的条件"), ui.texts())
        ui.tap("君子兰开花的条件")
        assertWebPage("君子兰开花的条件", "https://baike.baidu.com/item/君子兰")
        // The bar's back control must finish the screen.
        ui.tap("qmui_topbar_item_left_back")
        assertTrue(ui.top.isFinishing)
    }

    @Test
    fun flowerWordsListEveryWordAndOpenTheTappedOne() {
        ui.start(FlowerAct::class.java)
        assertEquals(listOf("花语大全", "玫瑰的花语：爱情与美丽", "向日葵的花语：忠诚与希望", "百合的花语：纯洁与祝福"), ui.texts())
        ui.tap("百合的花语：纯洁与祝福")
        assertWebPage("百合的花语：纯洁与祝福", "https://baike.baidu.com/item/百合")
        ui.tap("qmui_topbar_item_left_back")
        assertTrue(ui.top.isFinishing)
    }
}
