package com.elvator.common.gesture;

/**
 * The same listener as TouchActionListener, under the name the list screens use.
 */
public interface OnTouchActionListener extends TouchActionListener {
}
