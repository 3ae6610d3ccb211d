/*
 * Generic envelope for a server reply: a status code, a message, an extra JSON string, a category
 * string and a payload of type T. The code and message fields are public, and they can also be
 * reached through the getResultCode and getResultMessage accessor pairs.
 */
package lzy.com.taofanfan.http;

public class HttpResult<T> {
    public int statusCode;
    public String message;
    public String extJsonStr;
    private String categroy;

    public String getExtJsonStr() {
        return extJsonStr;
    }

    public void setExtJsonStr(String extJsonStr) {
        this.extJsonStr = extJsonStr;
    }

    public String getCategroy() {
        return categroy;
    }

    public void setCategroy(String categroy) {
        this.categroy = categroy;
    }

    public int getResultCode() {
        return statusCode;
    }

    public void setResultCode(int resultCode) {
        statusCode = resultCode;
    }

    public String getResultMessage() {
        return message;
    }

    public void setResultMessage(String resultMessage) {
        message = resultMessage;
    }

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
