/*
 * Holds one group member's contact, picture, name, role, register time and group size.
 */
package lzy.com.taofanfan.bean;

public class MyGroupBean {
    public String mobile;
    public String log_pic;
    public String userName;
    public long registerTime;
    public String roleName;
    public int group_user_count;
}
