/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.solvezo.doctorip;

public class DataBindingTriggerClass {

}
