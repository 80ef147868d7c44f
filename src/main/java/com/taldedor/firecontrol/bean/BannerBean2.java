/*
 * Empty type with no fields or methods; its instances carry no data.
 */
package com.taldedor.firecontrol.bean;

public class BannerBean2 {
}
