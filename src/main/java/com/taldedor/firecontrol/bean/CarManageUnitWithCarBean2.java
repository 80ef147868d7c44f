/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.taldedor.firecontrol.bean;

public class CarManageUnitWithCarBean2 {
}
