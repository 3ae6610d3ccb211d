/*
 * Wraps the analytics agent's static session, page and account calls behind one lazily created
 * instance. Callers pair each resume method with its pause counterpart from the same lifecycle
 * hook. The activity pair reports both a page and a session, the fragment pair reports pages only,
 * and the session and fragment-activity pairs report sessions only.
 */
package lzy.com.umintegrate;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计的封装类
 */

public class UmCountManager {

    private static UmCountManager umCountManager;

    //记录用户使用页面的时间
    public void openPageCount(){
        // Passing false turns off automatic activity duration tracking, so page timing comes from
        // the explicit page start and end calls below.
        MobclickAgent.openActivityDurationTrack(false);
    }

    private UmCountManager(){

    }


    /**
     * Creates the instance on first use and checks again inside the lock, so two threads racing
     * past the outer check cannot both construct one.
     */
    public static UmCountManager getInstance(){
        if (umCountManager==null){
            synchronized (UmCountManager.class){
                if (umCountManager==null){
                    umCountManager=new UmCountManager();
                }
            }
        }
        return umCountManager;
    }

    //activity fragment 合一的情况
    public void setSessionResume(Context activity){
        MobclickAgent.onResume(activity);
    }

    public void setSessionPause(Context activity){
        MobclickAgent.onPause(activity);
    }


    //activity
    public void setActivityResume(Activity activity,String pageName){
        // The page start is reported before the session resume, and the pause method reverses this
        // order: page end first, then session pause.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(activity);
    }

    public void setActivityPause(Activity activity,String pageName){
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

    //fragment activity
    public void setFragmentActivityResume(Context activity){
        MobclickAgent.onResume(activity);
    }

    public void setFragmentActivityPause(Context activity){
        MobclickAgent.onPause(activity);
    }

    //fragment
    public void setFragmentResume(String fragmentName){
        MobclickAgent.onPageStart(fragmentName);
    }

    public void setFragmentPause(String fragmentName){
        MobclickAgent.onPageEnd(fragmentName);
    }

    public void setExit(Context context){
        // Lets the agent store its pending statistics before the process is killed.
        MobclickAgent.onKillProcess(context);
    }

    public void UmCountUser(String useraccout){
        MobclickAgent.onProfileSignIn(useraccout);
    }

    public void UmCountUser(String type,String useracount){
        MobclickAgent.onProfileSignIn("WB",useracount);
    }

    public void UmSignOut(){
        MobclickAgent.onProfileSignOff();
    }
}
