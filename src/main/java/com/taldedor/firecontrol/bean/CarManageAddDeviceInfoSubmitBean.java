/*
 * Empty type with no fields or methods; its instances hold no data.
 */
package com.taldedor.firecontrol.bean;

public class CarManageAddDeviceInfoSubmitBean {
}
