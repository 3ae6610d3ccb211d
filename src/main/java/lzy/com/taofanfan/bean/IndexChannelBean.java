/*
 * Adds channel name, id, filter, type and logo fields to the members inherited from BaseBean.
 */
package lzy.com.taofanfan.bean;

import lzy.com.taofanfan.adapter.BaseBean;

public class IndexChannelBean extends BaseBean {
    public String channelName;
    public int channelId;
    public String productFilter;
    public String channelType;
    public String logoPic;
}
