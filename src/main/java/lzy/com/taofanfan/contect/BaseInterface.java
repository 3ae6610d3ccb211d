/*
 * Nests two callback interfaces: ModleInternetImp delivers a typed result or a code with a
 * message, and LoginActivity_View receives an image path or a failure notice.
 */
package lzy.com.taofanfan.contect;

public class BaseInterface<T> {
    /**
     * model层和presenter通讯的接口
     */
    public interface ModleInternetImp<T> {
        void success(T t);

        void fail(int code, String msg);
    }

    public interface LoginActivity_View {

        void showImage(String path);

        void requestFail();
    }
}
