/*
 * Declares an empty public User class with no fields or methods.
 */
package lzy.com.taofanfan.request;

public class User {
}
