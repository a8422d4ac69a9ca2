package com.ibm.ive.wsdd.forms.core;

/** STAND-IN for the IDE forms' listener to a changed control. */
public interface IFormModifyListener {

	void modifyEvent(IValueProvider control, boolean changed);
}
