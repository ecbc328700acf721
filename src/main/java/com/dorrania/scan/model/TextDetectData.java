/*
 * Holds a count of text results and a list of WordsInfo entries, each carrying one recognized
 * string.
 */
package com.dorrania.scan.model;

import java.util.List;

public class TextDetectData {
    /**
     * words_result_num : 1
     * words_result : [{"words": "清华大学"}]
     */

    public int words_result_num;
    public List<WordsInfo> words_result;

    public static class WordsInfo {
        /**
         * words : 清华大学
         */

        public String words;
    }
}
