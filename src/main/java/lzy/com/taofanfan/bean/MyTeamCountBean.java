/*
 * Holds three int counts; nothing here ties allCount to the other two.
 */
package lzy.com.taofanfan.bean;

public class MyTeamCountBean {
    public int aCount;
    public int bCount;
    public int allCount;
}
