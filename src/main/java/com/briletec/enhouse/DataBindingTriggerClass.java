/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package com.briletec.enhouse;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
