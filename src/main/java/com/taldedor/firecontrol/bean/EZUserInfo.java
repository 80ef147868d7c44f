/*
 * Declares no fields or methods, so an instance carries no values.
 */
package com.taldedor.firecontrol.bean;

public class EZUserInfo {
}
