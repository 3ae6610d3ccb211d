/*
 * Holds one user's profile: ids, role and level names, contact and registration details, all kept
 * as strings.
 */
package lzy.com.taofanfan.bean;

public class UserInfoBean {

    public String userId;
    public String userCode;
    public String roleId;
    public String roleName;//我的等级
    public String userName;
    public String realName;
    public String mobile;//手机号
    public String relationId;//邀请ID
    public String registerTime;//注册时间
    public String shareCode;
    public String stationId;
    public String status;
    public String fitId;
    public String rlevelId;
    public String rlevelPic;
    public String rlevelName;
    public String logPic;
}
