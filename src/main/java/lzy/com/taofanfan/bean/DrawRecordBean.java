/*
 * Pairs a group of three status texts with a list of records. Each record holds times as long
 * values, user and record ids, an int amount and a status string.
 */
package lzy.com.taofanfan.bean;

import java.util.List;

public class DrawRecordBean {

    public DicStrIndexEntity dicStr;
    public List<DrawRecordIndexEntity> drawRecord;

    public static class DicStrIndexEntity {

        public String PendingProcess;
        public String Rejecte;
        public String SuccessProcess;
    }

    public static class DrawRecordIndexEntity {

        /**
         * Times here are long, which is wide enough for millisecond epoch counts.
         */
        public long applyTime;
        public String applyUserId;
        public long crtTime;
        public String disposeSysUserId;
        public String drawApplyId;
        public int drawMoney;
        public long lmdTime;
        public String status;
    }
}
