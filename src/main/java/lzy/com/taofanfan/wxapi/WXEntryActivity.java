/*
 * Empty subclass of the share library's WeChat callback activity, inheriting all behaviour.
 */
package lzy.com.taofanfan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity  {
}
