/*
 * Wraps a list of NewHomeBean items. The list starts empty rather than null, though setList may
 * replace it with any list, including null.
 */
package lzy.com.taofanfan.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeHistoryBean {
    public List<NewHomeBean> list = new ArrayList<>();

    public List<NewHomeBean> getList() {
        return list;
    }

    public void setList(List<NewHomeBean> list) {
        this.list = list;
    }
}
