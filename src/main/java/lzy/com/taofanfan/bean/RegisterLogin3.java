/*
 * Holds an int status code and a string payload, both public and unchecked.
 */
package lzy.com.taofanfan.bean;

public class RegisterLogin3 {
    public int bStatusCode;
    public String bData;
}
