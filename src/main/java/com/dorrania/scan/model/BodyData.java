package com.dorrania.scan.model;

import java.util.List;

/**
 * Response model for body keypoint detection. Each field name must match its JSON key exactly,
 * because parsing fills fields by name.
 */
public class BodyData {
    /**
     * person_num : 1
     * person_info : [{
     *      "location": {"left": 325.25,"top": 75, "score": 0.9987416267395,  "width": 695,  "height": 773},
     *      "body_parts": {
     *          "top_head": {"y": 142.75,"x": 631,"score": 0.99965700507164},
     *          "nose": {"y": 200,"x": 640.5,"score": 0.99971366882324},
     *          "left_eye": {"y": 183.125,"x": 622.875,"score": 0.9995840787887},
     *          "left_mouth_corner": {"y": 220.6875,"x": 627.8125,"score": 0.99644398689269},
     *          "right_shoulder": {"y": 390.8125,"x": 832.1875,"score": 0.99894165992737},
     *          "right_eye": {"y": 183.625,"x": 658.375,"score": 0.99969714879990},
     *          "right_mouth_corner": {"y": 221.125,"x": 665.875,"score": 0.99808859825134},
     *          "left_ear": {"y": 184.375,"x": 584.9375,"score": 0.99746787548065},
     *          "right_ear": {"y": 183.75,"x": 693.4375,"score": 0.99884766340256},
     *          "left_shoulder": {"y": 391.3125,"x": 484.4375,"score": 0.99885040521622}
     *      }
     *  }]
     */

    public int person_num;
    /**
     * One entry per detected person. Nothing here checks that its size equals person_num, so
     * iterate the list itself rather than trusting the count.
     */
    public List<BodyInfo> person_info;

    public static class BodyInfo {
        /**
         * location : {"left": 325.25,"top": 75, "score": 0.9987416267395,  "width": 695,  "height": 773}
         * body_parts : {
         *      "top_head": {"y": 142.75,"x": 631,"score": 0.99965700507164},
         *      "nose": {"y": 200,"x": 640.5,"score": 0.99971366882324},
         *      "left_eye": {"y": 183.125,"x": 622.875,"score": 0.9995840787887},
         *      "left_mouth_corner": {"y": 220.6875,"x": 627.8125,"score": 0.99644398689269},
         *      "right_shoulder": {"y": 390.8125,"x": 832.1875,"score": 0.99894165992737},
         *      "right_eye": {"y": 183.625,"x": 658.375,"score": 0.99969714879990},
         *      "right_mouth_corner": {"y": 221.125,"x": 665.875,"score": 0.99808859825134},
         *      "left_ear": {"y": 184.375,"x": 584.9375,"score": 0.99746787548065},
         *      "right_ear": {"y": 183.75,"x": 693.4375,"score": 0.99884766340256},
         *      "left_shoulder": {"y": 391.3125,"x": 484.4375,"score": 0.99885040521622}
         *  }
         */

        public Location location;
        public BodyPart body_parts;
    }

    /**
     * Bounding box of one person in image pixels. The right edge is left + width, so 325.25 + 695
     * = 1020.25 in the sample.
     */
    public static class Location {
        public float left;
        public float top;
        public float score;
        public float width;
        public float height;
    }

    /**
     * Any part missing from the response stays null, so check each PartInfo before reading x or y.
     */
    public static class BodyPart {
        public PartInfo top_head;
        public PartInfo nose;
        public PartInfo left_eye;
        public PartInfo left_mouth_corner;
        public PartInfo right_shoulder;
        public PartInfo right_eye;
        public PartInfo right_mouth_corner;
        public PartInfo left_ear;
        public PartInfo right_ear;
        public PartInfo left_shoulder;

        /**
         * One keypoint in image pixels, with score as the detection confidence (about 0.99 in the
         * sample).
         */
        public static class PartInfo {
            public float x;
            public float y;
            public float score;
        }
    }
}
