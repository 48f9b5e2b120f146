/*
 * Uses the StepBasedGuide steps unchanged, including the default floating-window page for step 3.
 */
package com.elvator.settings;

final class DefaultHuaweiGuide extends StepBasedGuide {
}
