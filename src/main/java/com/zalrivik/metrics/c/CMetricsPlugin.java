package com.zalrivik.metrics.c;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICModel;

/**
 * Gives the C/C++ metrics access to the C model of the workspace.
 */
public class CMetricsPlugin {

	/**
	 * Made when the class loads, so getDefault never gives null.
	 */
	private static CMetricsPlugin plugin = new CMetricsPlugin();

	/**
	 * Returns the shared instance.
	 * 
	 * @return CMetricsPlugin
	 */
	public static CMetricsPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the C model of the workspace.
	 * 
	 * @return ICModel
	 */
	public ICModel getCModel() {
		return CoreModel.getDefault().getCModel();
	}

}
