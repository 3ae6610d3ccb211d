/*
 * Declares an empty model that adds nothing to what BaseModel provides.
 */
package lzy.com.taofanfan.my.model;

import lzy.com.taofanfan.base.BaseModel;

public class MessageModel extends BaseModel {
}
