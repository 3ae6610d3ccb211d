package lzy.com.taofanfan.app;

/**
 * In-memory profile of the logged-in user; an empty mobile means logged out.
 */
public class UserBaseInfo {
    /**
     * Static fields are shared by every screen and are null until set. TextUtils.isEmpty treats
     * null as logged out.
     */
    public static String mobile;
    public static String userName;
    public static String shareCode;
    public static String userId;
    public static String headerPic;
    public static String level;
    public static String password;
    public static String roleId;
    public static String roleName;
    public static String rlevelName;
    public static String rlevelPic;
}
