/*
 * Concrete MiuiGuide with no changes, so it runs the two security-center steps.
 */
package com.elvator.settings;

final class DefaultXiaomiGuide extends MiuiGuide {
}
