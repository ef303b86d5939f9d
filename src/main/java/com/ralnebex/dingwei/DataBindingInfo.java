/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnebex.dingwei;

public class DataBindingInfo {

}
