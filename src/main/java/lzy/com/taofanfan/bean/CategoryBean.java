/*
 * Holds one category record in public fields with no logic; several fields are typed Object, so
 * they accept any value type.
 */
package lzy.com.taofanfan.bean;

public class CategoryBean {
    public int categoryId;
    public String categoryName;
    public Object crtTime;
    public Object effective;
    public int level;
    public Object lmdTime;
    public String logoPic;
    public String parentCategoryId;
    public int sortPriority;
    public String type;
}
