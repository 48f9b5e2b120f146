/*
 * Request callbacks; returning FINSHED (true) from onSuccess or onFail suppresses the default
 * message.
 */
package com.elvator.support.app;

public interface AsyncPostDialog$IAsyncPostTask {
   boolean FINSHED = true;
   boolean CONTINUE = false;

   boolean onSuccess();

   boolean onFail();

   int handleResponse(String response);
}
