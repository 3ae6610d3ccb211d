/*
 * Empty base type that rows of BaseAdapter must extend to be bound.
 */
package lzy.com.taofanfan.adapter;

public class BaseBean {
}
