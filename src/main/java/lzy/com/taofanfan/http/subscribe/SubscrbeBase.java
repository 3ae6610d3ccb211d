/*
 * Empty abstract generic class with no members.
 */
package lzy.com.taofanfan.http.subscribe;

public abstract class SubscrbeBase<T> {

}
