/*
 * Declares only a private static instance field, with no methods.
 */
package com.elvator.settings;

public final class SingletonHolder {

    private static SingletonHolder instance = null;
}
