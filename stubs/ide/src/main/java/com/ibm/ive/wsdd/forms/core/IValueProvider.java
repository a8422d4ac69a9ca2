package com.ibm.ive.wsdd.forms.core;

/** STAND-IN for a form control that provides a value. */
public interface IValueProvider {
}
