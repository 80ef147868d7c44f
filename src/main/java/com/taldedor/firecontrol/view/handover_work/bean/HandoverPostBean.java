/*
 * Empty class: it declares no fields or methods.
 */
package com.taldedor.firecontrol.view.handover_work.bean;

public class HandoverPostBean {
}
