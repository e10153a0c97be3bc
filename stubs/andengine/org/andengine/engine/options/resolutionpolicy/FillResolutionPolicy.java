// Stand-in for AndEngine: resolution policy.
package org.andengine.engine.options.resolutionpolicy;
public class FillResolutionPolicy {
}
