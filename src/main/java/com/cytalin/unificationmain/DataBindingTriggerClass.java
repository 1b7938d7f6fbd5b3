/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.cytalin.unificationmain;

public class DataBindingTriggerClass {

}
