/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.taldedor.firecontrol.bean;

public class UserInfoBean2 {
}
