package com.elvator.support.net;

/**
 * Marks a dialog that reports the result codes of a network task (200 = OK, 1000 up = local
 * failures); the codes themselves are those of INetworkRequestListener.
 */
public interface IRC {
}
