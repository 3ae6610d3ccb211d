/*
 * Groups four nested holders of settings: a video URL, default values such as contact ids and an
 * update flag with its message and URL, two classroom texts, and a head-picture URL. Every value
 * is a string except the update flag.
 */
package lzy.com.taofanfan.bean;

public class VideoUrlBean {

    /**
     * Each field is named the same as its nested class, minus the IndexEntity suffix.
     */
    public VideoUrlIndexEntity VideoUrl;
    public DefaultValIndexEntity DefaultVal;
    public NewClassroomIndexEntity NewClassroom;
    public QNUrlIndexEntity QNUrl;

    public static class VideoUrlIndexEntity {

        public String VideoUrl;
    }

    public static class DefaultValIndexEntity {

        public String UserName;
        public String PID;
        public String CServicesQQID;
        public String CServicesWeChatID;
        public String ExigencyMessage;
        public String IsShareCode;
        public String TpwdPattern;
        public String tb_authorize_url;
        public String Version;
        /**
         * This is the only non-string setting; the update message and URL next to it stay strings.
         */
        public boolean IsAndroidUp;
        public String AndroidUpMsg;
        public String AndroidUpUrl;
    }

    public static class NewClassroomIndexEntity {

        public String FAQ;
        public String NewStrategy;
    }

    public static class QNUrlIndexEntity {

        public String UserHeadLogPic;
    }
}
