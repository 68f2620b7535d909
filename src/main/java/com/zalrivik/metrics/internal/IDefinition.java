/*
 * Common base of the definitions: each one exposes the value of its id attribute.
 */
package com.zalrivik.metrics.internal;

public interface IDefinition {
	String ID = "id";

	String getId();
}
