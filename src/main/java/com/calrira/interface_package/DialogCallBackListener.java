package com.calrira.interface_package;

/**
 * Receives the data a dialog hands back, as JSON.
 */
public interface DialogCallBackListener {

    void ReceiveData(String json);
}
