/*
 * Declares no fields or methods, so its instances carry no values.
 */
package com.taldedor.firecontrol.bean;

public class CarManageUnit1TypeBean {
}
